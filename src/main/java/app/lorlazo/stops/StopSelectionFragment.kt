package app.lorlazo.stops

import adapters.ItemBinder
import adapters.ListListener
import adapters.ViewHolderAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.PresenterFragment
import lorlazo.R
import com.afollestad.materialdialogs.MaterialDialog
import com.alrofen.transit.lorlazo.lib.ui.LorlazoStopInfoViewHolder
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import app.ui2.AutoCompleteSearch
import app.ui2.AutoCompleteSetup
import app.ui2.BasicTutorial
import app.ui2.DragTutorial
import app.ui2.KeyboardAwareFragment
import app.ui2.PresenterHolder
import app.rating.BasePresenter
import mvp.Presenter
import navigation.CercaniasNavigator
import app.lorlazo.LorlazoNavigatorImpl
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.lorlazo.presenter.FavoritesPresenter2
import app.lorlazo.presenter.FavoritesPresenter2.FavoritesView
import support.setColoredLinesWithNote
import java.util.Comparator

internal class StopSelectionFragment : PresenterFragment(), FavoritesView, KeyboardAwareFragment, AutoCompleteSetup<StopInfo> {

    companion object {

        fun create() = StopSelectionFragment()
    }

    private val basicTutorial = BasicTutorial()
    private val dragTutorial = DragTutorial()
    private val presenterHelper = PresenterHolder()
    private val stopList = AutoCompleteSearch<StopInfo>()

    // Resolved through Koin with this fragment as the definition parameter
    val favoritesPresenter: FavoritesPresenter2 by inject { parametersOf(this) }

    /**
     * This initializer reads favoritesPresenter, which resolves it through Koin while the fragment
     * is still being constructed. So favoritesPresenter must stay declared above this property, or
     * its delegate is still null here.
     */
    private val adapter: ViewHolderAdapter<StopInfo, LorlazoStopInfoViewHolder> = ViewHolderAdapter(
        R.layout.item_stop_info,
        LorlazoStopInfoViewHolder::class.java,
        favoritesPresenter,
        ItemBinder()
    ).apply {
        setListener(ListListener(favoritesPresenter, true, false, false))
    }
    /**
     * A new navigator is built on every access. requireContext() throws if the fragment is not
     * attached.
     */
    override fun getNavigator(): CercaniasNavigator = LorlazoNavigatorImpl(requireContext())
    override val presenter: Presenter
        get() = favoritesPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stop_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before tutorial and search setup, so view callbacks have a
        // presenter to reach.
        attachPresenter(favoritesPresenter)

        showBasicTutorial(requireView().findViewById(R.id.basicTutorialGroup))

        showDragTutorial(requireView().findViewById(R.id.dragTutorialGroup), requireView().findViewById(R.id.dragTutorialArrowIv))

        val hostContext = requireContext()

        // comparator is not passed, so the interface's default value applies.
        setupAutoComplete(
            context = hostContext,
            autoCompleteTextView = requireView().findViewById(R.id.statitonActv),
            failMessage = getString(R.string.station_among_suggested),
            layoutRes = R.layout.item_stop_suggestion,
            viewMapper = { view, item ->
                view.findViewById<TextView>(R.id.descriptionTv).text = item.description
                requireContext().setColoredLinesWithNote(item.lineIds, view.findViewById(R.id.originTv), R.color.line_text)
                view
            },
            toStringConverter = { item -> item.description },
            onClickAction = { info ->
                favoritesPresenter.openStopWithDelay(info.id)
            }
        )

        // The layout manager and divider are set before the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.stopsRv).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.stopsRv)
            .addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.stopsRv).context, RecyclerView.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.stopsRv).adapter = adapter
    }

    override fun setItems(value: List<StopInfo>) {
        adapter.setItems(value)
    }

    fun showBasicTutorial(lettersGroup: Group) {
        basicTutorial.initialize(lettersGroup)
    }

    fun showDragTutorial(bicingTutorialGroup: Group, tutorialArrowIv: ImageView) {
        dragTutorial.initialize(bicingTutorialGroup, tutorialArrowIv)
    }

    /**
     * Runs on the first resume only, so later resumes do not reload the full stop list.
     */
    override fun onFirstResume() {
        favoritesPresenter.loadAllStops()
    }

    fun attachPresenter(value: BasePresenter) {
        presenterHelper.attachPresenter(value)
    }

    /**
     * These stops feed the autocomplete suggestions, not the RecyclerView list, which is filled
     * through setItems.
     */
    override fun showStops(value: List<StopInfo>) {
        value.toTypedArray().let(::setStops)
    }

    fun setStops(value: Array<StopInfo>) {
        stopList.setItems(value)
    }

    override fun hideTutorials() {
        basicTutorial.hideGroup()
    }

    override fun showSecondStopTutorial() {
        dragTutorial.showIfNotVisible()
    }

    override fun hideEmptyState() {
        dragTutorial.hideGroup()
    }

    override fun showEmptyTutorial() {
        basicTutorial.showGroup()
    }

    override fun removeItemAt(position: Int) {
        // If the fragment is detached there is no dialog, and the stop is left in place.
        val hostContext = context ?: return
        MaterialDialog(hostContext)
            .apply {
                // The cast throws if the drawable cannot be resolved.
                icon(drawable = AppCompatResources.getDrawable(hostContext, R.drawable.ic_dialog_remove) as Drawable)
                title(R.string.remove_stop_dialog_title)
                message(R.string.remove_stop_dialog_message)
                // The stop is removed only on confirm. The position is the one captured when the
                // dialog opened. Cancel changes nothing.
                positiveButton(R.string.remove_stop_dialog_confirm) { favoritesPresenter.removeStopAt(position) }
                negativeButton(R.string.remove_stop_dialog_cancel)
                show()
            }
    }

    fun startPresenter() {
        presenterHelper.startPresenter()
    }

    fun stopPresenter() {
        presenterHelper.stopPresenter()
    }

    override fun setupAutoComplete(
        context: Context,
        autoCompleteTextView: AutoCompleteTextView,
        failMessage: String,
        layoutRes: Int,
        viewMapper: (View, StopInfo) -> View,
        toStringConverter: (StopInfo) -> String,
        onClickAction: (StopInfo) -> Unit,
        comparator: Comparator<StopInfo>?
    ) {
        stopList.setupAutoComplete(context, autoCompleteTextView, failMessage, layoutRes, viewMapper, toStringConverter, onClickAction, comparator)
    }
}
