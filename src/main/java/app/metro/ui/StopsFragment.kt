/*
 * Lets the user find a metro stop through an auto-complete box and manage a list of favourite
 * stops, acting as the view for MetroStopFavoritesPresenter. onFirstResume() sets everything up in
 * a fixed order: it attaches the presenter to the lifecycle holder, initialises the drag and basic
 * tutorial groups, binds the search box, sets up the RecyclerView and finally calls onViewReady().
 * The presenter then drives the screen through the view callbacks: list items, stop suggestions,
 * removal confirmation, tutorial visibility, and start and stop signals that go to the holder.
 */
package app.metro.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favorites.firestore.MetroLineColorsSpanGenerator
import adapters.FastAdapter as PresenterListAdapter
import app.list.SelectionExtension
import app.metro.R
import app.metro.data.LineInfoRepository
import app.metro.MetroStopFavoritesPresenter
import app.rating.BasePresenter
import app.rating.LifecycleAwarePresenter
import app.ui.PresenterFragment
import app.ui.StopDiffCallback
import app.ui2.AutoCompleteBinder
import app.ui2.BasicTutorial
import app.ui2.DragTutorial
import app.ui2.KeyboardAwareFragment
import app.ui2.PresenterHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.alrofen.transit.metro.lib.ui.viewholder.MetroStopInfoHolder
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import support.hideKeyboard

class StopsFragment : PresenterFragment(), MetroStopFavoritesPresenter.MetroStopFavoritesView, KeyboardAwareFragment {

    companion object StopsFragmentFactory {
        fun create() = StopsFragment()
    }

    /**
     * Gets the presenter in onFirstResume(). startLifecycle() and stopLifecycle() forward onStart
     * and onStop to this holder.
     */
    private val presenterLifecycle = PresenterHolder()

    private val basicTutorial = BasicTutorial()

    private val dragTutorial = DragTutorial()

    private val stopSuggestions = AutoCompleteBinder<StopInfo>()

    /**
     * Uses requireActivity() where MetroLinesFragment uses the context, and likewise throws if the
     * fragment is detached on first read.
     */
    val repository: LineInfoRepository by inject { parametersOf(requireActivity()) }

    val stopsPresenter: MetroStopFavoritesPresenter by inject { parametersOf(this, repository) }

    val stopLinesBinder: MetroLineColorsSpanGenerator by inject()

    val adapter: PresenterListAdapter<StopInfo, MetroStopInfoHolder> by lazy {
        PresenterListAdapter<StopInfo, MetroStopInfoHolder>(
            R.layout.item_metro_stop,
            MetroStopInfoHolder::class.java,
            stopsPresenter,
            StopDiffCallback()
        ).apply {
            // The first flag is true here but false in MetroLinesFragment.
            addExtension(SelectionExtension<StopInfo, MetroStopInfoHolder>(stopsPresenter, true, false, false))
        }
    }

    override val presenter: BasePresenter get() = stopsPresenter

    override fun onFirstResume() {
        // Done before onViewReady(), so the holder already has the presenter if the presenter
        // calls startLifecycle() during that call.
        attachPresenter(stopsPresenter)

        // These casts throw if the view is null or an id is missing from fragment_metro_stops.
        val dragTutorialGroup = view?.findViewById<View>(R.id.dragTutorialGroup) as Group
        val dragTutorialArrowIv = view?.findViewById<View>(R.id.dragTutorialArrowIv) as ImageView

        showDragTutorial(dragTutorialGroup, dragTutorialArrowIv)

        val basicTutorialGroup = view?.findViewById<View>(R.id.basicTutorialGroup) as Group
        showBasicTutorial(basicTutorialGroup)

        val stopCodeEt = view?.findViewById<View>(R.id.stopCodeEt) as AutoCompleteTextView
        val clearIv = view?.findViewById<View>(R.id.clearIv) as ImageView

        // Passed to the suggestion binder together with the suggestion row layout.
        val failMessage = requireContext().getString(R.string.select_a_stop_among_suggested)

        // For each suggestion row, the mapper writes the description and line badges into the row
        // and returns that same view. StopInfo::description turns a stop into text. On selection,
        // the keyboard is hidden and only the stop's id goes to the presenter.
        setupStopSearch(requireContext(), stopCodeEt, clearIv, failMessage, R.layout.item_stop_suggestion,  { view, item ->
            view.findViewById<TextView>(R.id.descriptionTv).text = item.description

            stopLinesBinder.showLineBadges(requireContext(), item.lineIds, item.humanLineIds, view.findViewById(R.id.linesTv))

            view
        }, StopInfo::description) { stop: StopInfo ->
            (context as AppCompatActivity).hideKeyboard()
            stopsPresenter.onStopSelected(stop.id)
        }

        (view?.findViewById<View>(R.id.stopsRv) as RecyclerView).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
            it.adapter = adapter
        }

        stopsPresenter.onViewReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_metro_stops, container, false)
    }

    override fun setItems(items: List<StopInfo>) {
        adapter.setItems(items)
    }

    override fun showStops(stops: List<StopInfo>) {
        // The binder takes an array, so the presenter's list is copied into one.
        setStopSuggestions(stops.toTypedArray())
    }

    fun setStopSuggestions(items: Array<StopInfo>) {
        stopSuggestions.setItems(items)
    }

    /**
     * Does not remove anything by itself; it asks for confirmation first. Only the positive button
     * reports the position back to the presenter, and cancelling leaves the list as it is. Nothing
     * is shown while detached. The !! throws if the icon drawable cannot be loaded.
     */
    override fun removeItemAt(position: Int) {
        context?.also {
            MaterialDialog(it)
                .icon(drawable = AppCompatResources.getDrawable(it, R.drawable.ic_remove_favorite)!!)
                .title(R.string.remove_favorite_title)
                .message(R.string.remove_favorite_message)
                .positiveButton(R.string.remove_favorite_confirm) { stopsPresenter.onRemoveFavoriteConfirmed(position) }
                .negativeButton(R.string.remove_favorite_cancel)
                .show()
        }
    }

    fun setupStopSearch(context: Context,
                        autoCompleteTextView: AutoCompleteTextView,
                        clearView: ImageView,
                        failMessage: String,
                        layoutRes: Int,
                        viewMapper: (View, StopInfo) -> View,
                        toStringConverter: (StopInfo) -> String,
                        onClickAction: (StopInfo) -> Unit) {
        stopSuggestions.bind(context, autoCompleteTextView, clearView, failMessage, layoutRes, viewMapper, toStringConverter, onClickAction)
    }

    fun showBasicTutorial(group: Group) {
        basicTutorial.initialize(group)
    }

    fun showDragTutorial(group: Group, tutorialArrowIv: ImageView) {
        dragTutorial.initialize(group, tutorialArrowIv)
    }

    fun attachPresenter(presenter: LifecycleAwarePresenter) {
        presenterLifecycle.attachPresenter(presenter)
    }

    /**
     * Hides only the basic tutorial and leaves the drag tutorial as it is.
     */
    override fun hideTutorials() {
        basicTutorial.hideGroup()
    }

    override fun showTwoStopsHint() {
        dragTutorial.showIfNotVisible()
    }

    /**
     * hideEmptyState() acts on the drag tutorial, while showEmptyState() acts on the basic
     * tutorial.
     */
    override fun hideEmptyState() {
        dragTutorial.hideGroup()
    }

    override fun showEmptyState() {
        basicTutorial.showGroup()
    }

    override fun startLifecycle() {
        presenterLifecycle.onStart()
    }

    override fun stopLifecycle() {
        presenterLifecycle.onStop()
    }
}
