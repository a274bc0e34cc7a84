/*
 * Keeps the user's favourite metro stops as a list of StopInfo, fed by a repository stream of
 * MetroStopFavorite ids. Each id is looked up in the full stop list. onViewReady fills that list
 * before it subscribes, so the lookup can find the ids. Removal and dragging edit the local list,
 * redraw it, then save the whole list back as ids under the user's uid. Whether the empty state or
 * the two-stop hint appears depends on the number of favourites and on whether the tutorials
 * toggle is open.
 */
package app.metro

import app.logging.LogFacade
import app.navigation.LineInfoRepository
import app.rating.BasePresenter
import app.rating.ToggleAction
import app.rating.TutorialsListener
import app.routelist.RouteListAdapter
import app.list.RouteListListener
import app.routelist.RouteListView
import com.alrofen.transit.metro.mvp.domain.entities.MetroStopFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource
import java.util.Collections

/**
 * Metro stop favorites route list presenter.
 */
class MetroStopFavoritesPresenter(
    private val view: MetroStopFavoritesView,
    private val metroStaticDataProvider: StaticDataSource,
    private val navigator: LineInfoRepository,
    private val metroStopFavoritesProvider: FavoritesRepository<MetroStopFavorite>,
    private val authenticator: Authenticator2
) : BasePresenter(view), TutorialsListener, RouteListListener {

    /**
     * Receives only the forwarded notify callbacks. Drag and swipe are handled in this presenter
     * instead.
     */
    private val listAdapter: RouteListAdapter<StopInfo> = RouteListAdapter(view)

    /**
     * Its open state decides whether configureTutorialsVisibility may show the empty state or the
     * hint. It changes through onTutorialOpened and onTutorialClosed.
     */
    private val tutorials = ToggleAction()

    /**
     * Stops without intersections, passed to showStops. Favourites are mapped against allStops,
     * not this list.
     */
    lateinit var stops: List<StopInfo>
    /**
     * The list the view shows. Positions from list callbacks index into it, and it is changed in
     * place.
     */
    private val favorites = mutableListOf<StopInfo>()
    /**
     * Lookup table for mapFavoritesToStops. It is cleared and refilled on each onViewReady, so
     * stops are not duplicated.
     */
    private val allStops = mutableListOf<StopInfo>()

    /**
     * Updates favorites view.
     */
    private fun refreshView() {
        view.setItems(favorites)
        configureTutorialsVisibility()
    }

    /**
     * Mapps [MetroStopFavorite]s to [StopInfo]s.
     */
    private fun mapFavoritesToStops(favorites: List<MetroStopFavorite>): List<StopInfo> {
        // Keeps the order of the favourites: ids [a, c] with allStops [a, b, c] give [stop a, stop
        // c]. An id missing from allStops makes first throw. The subscriber's error handler then
        // logs the error, and the stream ends.
        return favorites.map { allStops.first { stop -> stop.id == it.id } }
    }

    /**
     * Updates favorites property and updates view representation.
     */
    private fun applyFavorites(newFavorites: List<StopInfo>) {
        // List equality compares elements in order, so a pure reorder counts as a change.
        // refreshView runs either way.
        if (favorites != newFavorites) {
            favorites.clear()
            favorites.addAll(newFavorites)
        } else {
            LogFacade.logInfo("not necessary to update favorites")
        }
        refreshView()
    }

    /**
     * Removes stop from favorites and updates view.
     */
    fun onRemoveFavoriteConfirmed(position: Int) {
        launch {
            // The list and view change before the save. An invalid position throws here, before
            // anything is saved.
            favorites.removeAt(position)
            view.setItems(favorites)
            configureTutorialsVisibility()
            // await suspends until the save completes. A failed save is thrown inside this
            // coroutine.
            metroStopFavoritesProvider.saveFavorites(favorites.map { MetroStopFavorite(it.id) }.toMutableList(), authenticator.getUid()).await()
        }
    }

    /**
     * Navigates to selected stop.
     */
    fun onStopSelected(id: String) {
        launch {
            // Waits 200 ms before navigating. Clicks on list rows reach here through
            // onItemClicked.
            delay(200)
            navigator.navigateToStop(id)
        }
    }

    /**
     * Initializes favorites and subscribes to tutorials callbacks.
     */
    fun onViewReady() {
        // Both the open and the close action re-run configureTutorialsVisibility, so the empty
        // state and the hint follow the toggle.
        bindTutorials(
            this::configureTutorialsVisibility,
            this::configureTutorialsVisibility
        )

        launch {
            allStops.clear()
            allStops.addAll(metroStaticDataProvider.getStops())

            stops = metroStaticDataProvider.getStopsWithoutIntersections()
            view.showStops(stops)

            // The subscription starts only after allStops is filled, because mapping favourites
            // depends on it.
            subscribeToFavorites()
        }
    }

    /**
     * Subscribes to favorites updates.
     */
    fun subscribeToFavorites() {
        // The disposable is kept in pendingDisposables. Each emission is mapped and then passed to
        // applyFavorites.
        pendingDisposables.add(
            metroStopFavoritesProvider.observeFavorites(authenticator.getUid())
                .map { mapFavoritesToStops(it) }
                .subscribe({ newFavorites ->
                    applyFavorites(newFavorites)
                }, { error ->
                    LogFacade.logInfo("favorites could not be loaded: ${error.message}")
                })
        )
    }

    /**
     * Handles click callback and navigates to selected stop.
     */
    override fun onItemClicked(index: Int) {
        // index follows the order of favorites last given to setItems.
        onStopSelected(favorites[index].id)
    }

    /**
     * Handles favorites reordering and saves new order in repository.
     */
    override fun onItemDrag(fromPosition: Int, toPosition: Int) {
        launch {
            // swap exchanges only the two positions; it does not move an item. Dragging from 0 to
            // 2 turns [A, B, C] into [C, B, A], not [B, C, A].
            Collections.swap(favorites, fromPosition, toPosition)
            view.setItems(favorites)
            metroStopFavoritesProvider.saveFavorites(favorites.map { MetroStopFavorite(it.id) }.toMutableList(), authenticator.getUid()).await()
        }
    }

    /**
     * Handles favorites item removal.
     */
    override fun onItemSwiped(index: Int) {
        // Only the view is told to remove the row, and favorites is unchanged here.
        // onRemoveFavoriteConfirmed removes the item from favorites and saves the list.
        view.removeItemAt(index)
    }

    override fun onCleared() {
        subscribeToFavorites()
    }

    /**
     * Defines which state show in case of empty data or after any update.
     */
    fun configureTutorialsVisibility() {
        // Hides both states first, so at most one of the empty state and the hint is visible
        // afterwards. With tutorials closed, 0 favourites show the empty state, 2 show the hint,
        // and 1 or 3 show neither. With tutorials open, both stay hidden.
        view.hideTutorials()
        view.hideEmptyState()
        if (!isTutorialsVisible()) {
            when {
                favorites.size == 0 -> view.showEmptyState()
                favorites.size == 2 -> view.showTwoStopsHint()
            }
        }
    }

    /**
     * Helper method to determine whether tutorials currently shown or not.
     */
    fun isTutorialsVisible(): Boolean {
        // Reflects the toggle changed by onTutorialOpened and onTutorialClosed.
        return tutorials.isOpen()
    }

    interface MetroStopFavoritesView :
        BasePresenter.BaseView,
        RouteListView<StopInfo> {
        fun hideTutorials()
        fun showTwoStopsHint()
        fun hideEmptyState()
        fun showStops(stops: List<StopInfo>)
        fun showEmptyState()
        fun removeItemAt(index: Int)
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        listAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun notifyItemInserted(position: Int) {
        listAdapter.notifyItemInserted(position)
    }

    override fun notifyItemChanged(position: Int) {
        listAdapter.notifyItemChanged(position)
    }

    override fun onTutorialOpened() {
        tutorials.openAction()
    }

    override fun onTutorialClosed() {
        tutorials.closeAction()
    }

    /**
     * Sets the actions run when the tutorials section is opened and closed.
     */
    fun bindTutorials(onOpenAction: () -> Unit, onCloseAction: () -> Unit) {
        // Replaces any earlier actions. onViewReady binds configureTutorialsVisibility to both.
        tutorials.setActions(onOpenAction = onOpenAction, onCloseAction = onCloseAction)
    }
}
