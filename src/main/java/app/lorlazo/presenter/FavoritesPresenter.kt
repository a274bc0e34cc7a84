/*
 * Shows the user's saved scheduled favorites as a reorderable, removable route list, next to a
 * stops list and a chosen date. onStart formats today's date and wires the expand and collapse
 * actions. It then loads the stops, and only after they arrive loads the favorites, since each
 * favorite is resolved against the stored stops. The shared routes list is changed in place by
 * loading, removal and moves, and every change is written back through the repository under the
 * authenticated uid. refreshView picks the empty state or the two-route hint, but only while the
 * panel is collapsed.
 */
package app.lorlazo.presenter

import analytics.EventTracker
import app.logging.LogFacade
import app.rating.BasePresenter
import app.rating.Expandable
import app.rating.ToggleAction
import io.reactivex.rxjava3.core.Single
import lorlazo.LorlazoNavigator
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRoute
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledFavorite
import com.alrofen.transit.lorlazo.mvp.domain.entities.toLorlazoRoute
import com.alrofen.transit.lorlazo.mvp.domain.entities.toFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import dates.DateParser
import reorder.ReorderHelper
import app.list.RouteListListener
import reorder.RouteListView
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository
import transit.dependencies.StaticDataSource
import transit.dependencies.TimeProvider
import transit.dependencies.TransformerProvider
import java.util.Collections
import java.util.concurrent.TimeUnit

class FavoritesPresenter(val view: FavoritesView,
                         private val authenticator: Authenticator2,
                         private val lorlazoStaticDataProvider: StaticDataSource,
                         private val lorlazoScheduledFavoritesProvider: FavoritesRepository<LorlazoScheduledFavorite>,
                         private val transformerProvider: TransformerProvider,
                         private val timeProvider: TimeProvider) : BasePresenter(view), RouteListListener, Expandable {

    /**
     * Receives drag and move events forwarded from the list callbacks below.
     */
    private val reorderHelper = ReorderHelper(view)
    /**
     * Holds the open and close actions set in onStart, and backs isExpanded, which refreshView
     * checks before showing any state.
     */
    private val expandableHelper = ToggleAction()

    /**
     * Its order is both the display order and the saved order of favorites; loadFavorites,
     * removeRoute and onRouteMoved change it in place.
     */
    val routes: MutableList<LorlazoRoute> = mutableListOf()
    /**
     * Filled by onStart before loadFavorites runs, so that toLorlazoRoute has stops to resolve
     * favorites against.
     */
    val stops: MutableList<StopInfo> = mutableListOf()

    /**
     * Empty until onStart sets it, then replaced by onDateChanged; schedule screens read it when
     * they open.
     */
    var dateString: String = ""
        private set

    override fun onStart() {
        dateString = DateParser.formatToday(timeProvider)
        view.showDate(dateString)

        // The open action re-renders and asks the view to refresh favorites; the close action
        // shows the stops list first and then re-renders.
        setOpenCloseActions(
            {
                refreshView()
                view.refreshFavorites()
            }, {
                view.showStopsList()
                refreshView()
            })
        // Stops are stored before favorites load, because toLorlazoRoute resolves each favorite
        // against the current stops list.
        disposables.add(lorlazoStaticDataProvider.getStopsSingle().subscribe {
            stops.clear()
            stops.addAll(it)
            view.showStops(it)

            loadFavorites()
        })
    }

    fun onChangeDate() {
        EventTracker.logEvent("cerca_change_date")
        view.openSchedule(dateString, DateParser.dateArray(timeProvider), DateParser.timeArray(timeProvider))
    }

    fun onDateChanged(newDateString: String) {
        dateString = newDateString
        view.showDate(newDateString)
    }

    /**
     * Removes the route locally and re-renders, then saves the whole remaining list; for example
     * [A,B,C] with position 1 saves [A,C]. The save is not added to disposables, and a failure is
     * only logged, so the local removal stands.
     */
    fun removeRoute(position: Int) {
        routes.removeAt(position)
        view.showRoutes(routes)
        refreshView()
        lorlazoScheduledFavoritesProvider.saveFavorites(routes.map { it.toFavorite() }.toMutableList(), authenticator.getUid())
                .subscribe({}, { error -> LogFacade.logInfo("could not save favorites: ${error.message}") })
    }

    /**
     * Navigation waits 200 ms, and dateString is read when the delay ends, so a date change within
     * that window is used.
     */
    fun openRouteDelayed(originId: String, destinationId: String) {
        disposables.add(Single.just(1)
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(transformerProvider.getTransformer())
                .subscribe {
                    view.getNavigator().openScheduledTimes(originId, destinationId, dateString)
                })
    }

    fun loadFavorites() {
        // Each favorite is mapped against the current stops list. routes is replaced only when the
        // mapped list differs by element equality, yet the view re-renders in every case,
        // including on error, where the old routes are kept.
        pendingDisposables.add(lorlazoScheduledFavoritesProvider.getFavorites(authenticator.getUid())
                .map { favorites ->
                    favorites.map { it.toLorlazoRoute(stops) }
                }
                .subscribe({ favorites ->
                    if (routes != favorites) {
                        routes.clear()
                        routes.addAll(favorites)
                    } else {
                        LogFacade.logInfo("not necessary to update favorites")
                    }
                    updateRoutes()
                }, { error ->
                    LogFacade.logInfo("could not load favorites: ${error.message}")
                    updateRoutes()
                }))
    }

    /**
     * position indexes routes directly, so it must be within the current list size.
     */
    override fun onRouteClicked(position: Int) {
        val clickedRoute = routes[position]
        openRouteDelayed(clickedRoute.origin.id, clickedRoute.destination.id)
    }

    override fun onItemMoved(oldPosition: Int, newPosition: Int) {
        reorderHelper.onItemMoved(oldPosition, newPosition)
    }

    override fun onRouteMoved(fromPosition: Int, toPosition: Int) {
        // Swaps exactly the two positions. For adjacent moves this equals a move; [A,B,C] swapped
        // 0 and 2 gives [C,B,A]. The list is then re-rendered and saved in full, with a failed
        // save only logged.
        Collections.swap(routes, fromPosition, toPosition)
        updateRoutes()
        lorlazoScheduledFavoritesProvider.saveFavorites(routes.map { it.toFavorite() }.toMutableList(), authenticator.getUid())
                .subscribe({}, { error -> LogFacade.logInfo("could not save favorites: ${error.message}") })
    }

    override fun onRouteRemoved(position: Int) {
        // Only tells the view to drop the item; routes and the saved favorites are not touched
        // here.
        view.removeItemAt(position)
    }

    override fun onItemStartDrag(position: Int) {
        reorderHelper.onItemStartDrag(position)
    }

    override fun onItemEndDrag(position: Int) {
        reorderHelper.onItemEndDrag(position)
    }

    override fun onExpand() {
        expandableHelper.openAction()
    }

    override fun onCollapse() {
        expandableHelper.closeAction()
    }

    override fun isExpanded(): Boolean = expandableHelper.isOpen()

    override fun onCleared() {
        // Reloads favorites from the repository so routes matches stored data again.
        loadFavorites()
    }

    private fun updateRoutes() {
        view.showRoutes(routes)
        refreshView()
    }

    /**
     * Clears and refreshes the list first. Only when collapsed does it choose a state: zero routes
     * shows the empty state and exactly two shows the hint, while one or three or more show
     * neither.
     */
    fun refreshView() {
        view.clearList()
        view.refreshList()
        if (!isExpanded()) {
            if (routes.size == 0) {
                view.showEmptyState()
            } else if (routes.size == 2) {
                view.showTwoRouteHint()
            }
        }
    }

    override fun setOpenCloseActions(onOpenAction: () -> Unit, onCloseAction: () -> Unit) {
        // Replaces any actions set before, so the most recent call decides what open and close do.
        expandableHelper.setActions(onOpenAction, onCloseAction)
    }

    interface FavoritesView: BaseView, RouteListView<LorlazoRoute> {
        fun showDate(date: String)
        fun refreshFavorites()
        fun clearList()
        fun showTwoRouteHint()
        fun refreshList()
        fun showStops(stops: List<StopInfo>)
        fun showEmptyState()
        fun removeItemAt(position: Int)
        fun getNavigator(): LorlazoNavigator
        fun openSchedule(dateString: String, currentDate: Array<String>, currentTime: Array<String>)
        fun showStopsList()
    }
}
