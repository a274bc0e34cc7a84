/*
 * Shows the user's scheduled favorite routes: a date label, an origin and destination stop picker,
 * a list of saved routes and two tutorial overlays. FavoritesPresenter, injected with this
 * fragment as its view, drives the screen through the FavoritesView callbacks, and user actions
 * such as picking two stops, changing the date or confirming a removal go back to it. Most
 * callbacks only delegate to one helper: BasicTutorial and DragTutorial toggle view groups,
 * PresenterHolder forwards start and stop, and DualAutoCompletePicker owns the stop inputs. The
 * helpers are wired in onViewCreated, and the callbacks use requireView or requireContext, which
 * throw when no view or context is attached.
 */
package app.lorlazo.stops

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FastAdapter
import app.adapter.FastAdapterConfig
import adapters.ItemBinder
import app.lorlazo.LorlazoNavigator
import app.lorlazo.LorlazoNavigatorImpl
import app.lorlazo.R
import app.lorlazo.presenter.FavoritesPresenter
import app.logging.LogFacade
import app.rating.BasePresenter
import app.rating.Presenter
import app.ui.PresenterFragment
import app.ui2.BasicTutorial
import app.ui2.DragTutorial
import app.ui2.DualAutoCompletePicker
import app.ui2.KeyboardAwareFragment
import app.ui2.PresenterHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.alrofen.transit.lorlazo.lib.ui.LorlazoRouteViewHolder
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRoute
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.hide
import support.setColoredLinesWithNote
import app.util.show

class LorlazoScheduledFavoritesFragment : PresenterFragment(),
    FavoritesPresenter.FavoritesView, KeyboardAwareFragment {


    /**
     * Koin injects this lazily with the fragment as the view parameter, but routesAdapter's
     * initializer reads it, so it is resolved while the fragment is being constructed.
     */
    override val presenter: FavoritesPresenter by inject { parametersOf(this) }

    private val basicTutorialHelper = BasicTutorial()
    private val dragTutorialHelper = DragTutorial()
    private val presenterHelper = PresenterHolder()
    private val stopsAdapter = DualAutoCompletePicker<StopInfo>()

    /**
     * Rows use the liner_lorlazo layout bound through LorlazoRouteViewHolder, and the presenter is
     * passed both to the adapter and to its listener configuration.
     */
    private val routesAdapter = FastAdapter<LorlazoRoute, LorlazoRouteViewHolder>(
        R.layout.liner_lorlazo,
        LorlazoRouteViewHolder::class.java, presenter, ItemBinder()
    ).apply {
        setListener(FastAdapterConfig(presenter, true, false, false))
    }

    /**
     * Exposes the same presenter under the general Presenter type.
     */
    val basePresenter: Presenter
        get() = presenter

    override fun onFirstResume() {
        presenter.onStart()
    }

    /**
     * Expects at least eight characters laid out as four year digits, two month digits and two day
     * digits, and shows them reordered as day/month/year; a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    override fun showDate(selectedDate: String) {
        requireView().findViewById<TextView>(R.id.selectedDateTV).text =
            "${selectedDate.substring(6, 8)}/${selectedDate.substring(4, 6)}/${selectedDate.substring(
                0,
                4
            )}"
    }

    /**
     * Hides the date group; showStopsList is the callback that shows it again.
     */
    override fun refreshFavorites() {
        requireView().findViewById<Group>(R.id.dateGroup).hide()
    }

    override fun showStops(items: List<StopInfo>) {
        setStops(items.toTypedArray())
    }

    /**
     * The removal reaches the presenter only when the user confirms, and the position is captured
     * when the dialog is built, so it refers to the list as it was at that moment.
     */
    override fun removeItemAt(position: Int) {
        MaterialDialog(requireContext()).apply {
            icon(drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.trashcan_circle) as Drawable)
            title(R.string.confirm_title)
            message(R.string.confirm_text)
            positiveButton(R.string.confirm_ok) { presenter.removeRoute(position) }
            negativeButton(R.string.confirm_cancel)
        }.show()
    }

    /**
     * Builds a new navigator from the current context on every call.
     */
    override fun getNavigator(): LorlazoNavigator = LorlazoNavigatorImpl(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lorlazo_scheduled_favorites_fragment, container, false)
    }

    /**
     * Wires the helpers that the FavoritesView callbacks delegate to, then the routes list, and
     * finally newRouteBtn, which asks the presenter for a date change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.selectedDateTV).setBackgroundResource(R.color.highlight_color)

        setupPresenter(presenter)
        setupBasicTutorial(requireView().findViewById(R.id.basicTutorialGroup))
        setupDragTutorial(requireView().findViewById(R.id.dragTutorialGroup), requireView().findViewById(R.id.dragTutorialArrowIv))
        // Suggestion rows are built from autocomplete_schedule with the stop description and its
        // line ids drawn as colored lines, each stop is turned into text by its description, and
        // the final callback passes the chosen origin and destination ids to openRouteDelayed; the
        // two strings are given to the picker as its failure messages.
        setupStopSelectors(
            requireContext(),
            requireView().findViewById(R.id.originActv),
            requireView().findViewById(R.id.destinationActv),
            getString(R.string.lorlazo_select_station_among_suggested),
            getString(R.string.lorlazo_origin_and_destination_cant_be_the_same),
            R.layout.autocomplete_schedule,
            { itemView, item ->
                itemView.findViewById<TextView>(R.id.descriptionView).text = item.description
                requireContext().setColoredLinesWithNote(
                    item.lineIds,
                    itemView.findViewById(R.id.originTv),
                    R.color.line_note_color
                )
                itemView
            },
            {
                it.description
            },
            { origin, destination ->
                presenter.openRouteDelayed(origin.id, destination.id)
            }
        )

        val routesRv = requireView().findViewById<RecyclerView>(R.id.routesRv)
        routesRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Lays the routes out as a vertical list with a divider between rows.
        routesRv.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        routesRv.adapter = routesAdapter

        requireView().findViewById<View>(R.id.newRouteBtn).setOnClickListener { presenter.onChangeDate() }

        LogFacade.logInfo("onViewCreated LorlazoScheduledFavoritesFragment")
    }

    /**
     * The spinner shows displayDatesArray, and on OK the same index is read from rawDatesArray, so
     * both arrays must be in the same order and rawDatesArray at least as long; picking the third
     * displayed entry, for example, sends rawDatesArray[2] to onDateChanged.
     */
    override fun openSchedule(
        selectedDate: String,
        rawDatesArray: Array<String>,
        displayDatesArray: Array<String>
    ) {
        MaterialDialog(requireContext())
            .customView(R.layout.lorlazo_schedule_dialog)
            .title(R.string.changedate_title)
            .positiveButton(R.string.confirm_ok) { dialog ->
                val spinner = dialog.getCustomView().findViewById<View>(R.id.datesSp) as Spinner
                presenter.onDateChanged(rawDatesArray[spinner.selectedItemPosition])
            }
            .negativeButton(R.string.confirm_cancel).apply {
                // customView has already inflated the dialog layout, so the spinner can be filled
                // before show() is called.
                val spinner = getCustomView().findViewById<View>(R.id.datesSp) as Spinner
                spinner.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    displayDatesArray
                ).apply {
                    setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item
                    )
                }
                show()
            }
    }

    /**
     * Hands the full route list to the adapter in one call.
     */
    override fun showRoutes(items: List<LorlazoRoute>) {
        routesAdapter.setItems(items)
    }

    override fun showStopsList() {
        requireView().findViewById<Group>(R.id.dateGroup).show()
    }

    /**
     * This and the setup methods below only forward to their helper objects; onViewCreated calls
     * each of them once.
     */
    fun setupBasicTutorial(group: Group) {
        basicTutorialHelper.initialize(group)
    }

    fun setupDragTutorial(group: Group, tutorialArrowIv: ImageView) {
        dragTutorialHelper.initialize(group, tutorialArrowIv)
    }

    fun setupPresenter(presenter: BasePresenter) {
        presenterHelper.attachPresenter(presenter)

    }

    fun setupStopSelectors(
        context: Context,
        origin: AutoCompleteTextView,
        destination: AutoCompleteTextView,
        failMessage: String,
        sameItemsFailMessge: String,
        @LayoutRes errorLayoutRes: Int,
        viewMapper: (View, StopInfo) -> View,
        toStringConverter: (StopInfo) -> String,
        onClickAction: (StopInfo, StopInfo) -> Unit
    ) {
        stopsAdapter.configure(
            context,
            origin,
            destination,
            failMessage,
            sameItemsFailMessge,
            errorLayoutRes,
            viewMapper,
            toStringConverter,
            onClickAction
        )

    }

    fun setStops(items: Array<StopInfo>) {
        stopsAdapter.setItems(items)
    }

    /**
     * Hides the basic tutorial group, the same group that showEmptyState shows.
     */
    override fun clearList() {
        basicTutorialHelper.hideGroup()
    }

    /**
     * Shows the drag tutorial unless it is already visible; refreshList hides it.
     */
    override fun showTwoRouteHint() {
        dragTutorialHelper.showIfNotVisible()
    }

    override fun refreshList() {
        dragTutorialHelper.hideGroup()
    }

    override fun showEmptyState() {
        basicTutorialHelper.showGroup()
    }

    /**
     * BottomNavigationController calls this when the keyboard opens, which starts the presenter
     * holder, and it calls hideTutorials on close, which stops it.
     */
    override fun showTutorials() {
        presenterHelper.onStart()
    }

    override fun hideTutorials() {
        presenterHelper.onStop()
    }

    companion object {

        /**
         * BottomNavigationController uses this factory the first time the scheduled favorites tab
         * is opened.
         */
        fun create() = LorlazoScheduledFavoritesFragment()
    }
}
