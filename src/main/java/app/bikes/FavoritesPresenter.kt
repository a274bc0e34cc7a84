/*
 * Presents the user's favorite bike stations as a reorderable list with live status. loadFavorites
 * fetches all stations once, then observes the stored favorite ids, mapping each one to a known
 * station, and requests statuses; each result replaces the stations, favorites or statuses list.
 * refreshScreen then rebuilds the shown items by pairing each favorite with its status. Removals
 * and drag moves edit favorites in place, redraw, and save the whole id list under the user's uid.
 * Stations must arrive before favorites are mapped, because ids with no matching station are
 * dropped.
 */
package app.bikes

import analytics.EventTracker
import app.logging.LogFacade
import app.rating.BasePresenter
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationFavorite
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfoAndStatus
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationStatus
import bikedata.BikeProvider
import routelist.RouteListAdapter
import app.list.RouteListListener
import routelist.RouteListView
import java.util.Collections
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository

class FavoritesPresenter(private val view: FavoritesPresenter.FavoritesView,
                         private val bikeProvider: BikeProvider,
                         private val favoritesStore: FavoritesRepository<BikeStationFavorite>,
                         private val authenticator: Authenticator2) : BasePresenter(view), RouteListListener {

    /**
     * Receives the move, select and clear callbacks below; the list contents reach the view
     * through showItems.
     */
    private val adapter = RouteListAdapter<BikeStationInfoAndStatus>(view)
    /**
     * Favorite stations in their saved order; list positions from the callbacks index into it.
     */
    private val favorites = mutableListOf<BikeStationInfo>()
    private val statuses = mutableListOf<BikeStationStatus>()
    /**
     * All known stations, used only to turn stored favorite ids back into stations.
     */
    private val stations = mutableListOf<BikeStationInfo>()

    interface FavoritesView : BasePresenter.BaseView, RouteListView<BikeStationInfoAndStatus> {

        fun hideList()

        fun openStation(bikeStationInfo: BikeStationInfo)

        fun showProgress()

        fun hideProgress()

        fun hideMessages()

        fun showFavoritesHint()

        fun hideNoFavorites()

        fun showFavoritesList()

        fun showNoFavorites()

        fun showItemRemoved(position: Int)

        fun showError()

    }

    fun retry() {
        refresh()
    }

    fun removeFavorite(position: Int) {
        // The local list is edited and redrawn before the save, so the screen does not wait on the
        // repository.
        favorites.removeAt(position)
        refreshScreen()

        // Only ids are stored; this local name shadows the favorites field for the rest of the
        // method.
        val favorites = favorites.map { BikeStationFavorite(it.id)}.toList()
        favoritesStore.saveFavorites(favorites, authenticator.getUid())
                .subscribe()
    }

    fun loadFavorites() {

        // Favorites are observed only after stations arrive, so mapToStations has stations to
        // match against.
        disposables.add(bikeProvider.stations().subscribe {
            onStationsReceived(it)
        })
    }

    fun refreshScreen()  {

        LogFacade.logInfo("refreshScreen called")

        // Each favorite gets its matching status, or null when no status has that id.
        view.showItems(combineStations(favorites, statuses))
        updateEmptyState()
        if (favorites.isEmpty()) {
            view.hideList()
        }
    }


    /**
     * The position matches the order given to showItems, because both come from favorites.
     */
    override fun onItemClick(position: Int) {
        view.openStation(favorites[position])
    }

    override fun onItemMoving(from: Int, to: Int) {
        adapter.onItemMoving(from, to)
    }


    override fun onItemMoved(from: Int, to: Int) {
        // The entry at from is moved to to. For example, moving 0 to 2 in [A, B, C]
        // gives [B, C, A].
        favorites.add(to, favorites.removeAt(from))
        refreshScreen()
        // The whole reordered list is saved, not just the moved entry.
        val favoritesToSave = favorites.map { BikeStationFavorite(it.id) }.toList()
        favoritesStore.saveFavorites(favoritesToSave, authenticator.getUid())
                .subscribe()
    }

    override fun onItemDismissed(position: Int) {

        // Only asks the view to show the removal; the entry leaves favorites when removeFavorite
        // is called.
        view.showItemRemoved(position)

    }


    override fun onItemSelected(position: Int) {
        adapter.onItemSelected(position)
    }

    override fun onItemClear(position: Int) {
        adapter.onItemClear(position)
    }


    override fun onCleared() {
        LogFacade.logInfo("onViewNextOnResume")
        // Each call starts a new favorites subscription held in pendingDisposables.
        listenFavorites()
    }

    fun refresh() {
        view.hideList()
        view.showProgress()
        EventTracker.logEvent("biker_refresh_request")

        // doFinally runs on success and on error, so the progress is hidden in both cases.
        pendingDisposables.add(
            bikeProvider.statuses()
                .doFinally {
                onRefreshComplete()
            }.subscribe(
            {
                onStatusesReceived(it)
            },
            {
                handleStatusError(it)
            }))
    }

    private fun  handleStatusError(e: Throwable) {
        LogFacade.logException("getBikeStationStatusListSingle", e)
        getView().showError()
    }

    fun getView(): FavoritesView = view

    private fun onRefreshComplete() {

        // With no favorites, the list stays hidden from the hideList call in refresh.
        if (!favorites.isEmpty()) {
            getView().showFavoritesList()
        }

        getView().hideProgress()
    }

    private fun onStatusesReceived(list: List<BikeStationStatus>) {
        statuses.clear()
        statuses.addAll(list)
        refreshScreen()
    }




    private fun onStationsReceived(list: List<BikeStationInfo>) {
        stations.clear()
        // The stations are replaced before favorites are observed and statuses requested, so both
        // use the new set.
        stations.addAll(list)
        listenFavorites()
        refresh()
    }

    private fun listenFavorites() {

        pendingDisposables.add(
            get().map {
                mapToStations(it)
        }
            .doOnDispose {
                    onFavoritesDisposed()

            }.subscribe {

            onFavoritesReceived(it)
        } )
    }

    private fun mapToStations(favorites: List<BikeStationFavorite>): List<BikeStationInfo> {

        // A saved favorite id with no matching station is skipped.
        return favorites.mapNotNull { favorite ->
            stations.firstOrNull { it.id == favorite.id}
        }
    }

    private fun onFavoritesDisposed() {
        LogFacade.logInfo("list favorites listening disposed")
    }

    private fun get() = favoritesStore.observeFavorites(authenticator.getUid())

    private fun onFavoritesReceived(list: List<BikeStationInfo>) {
        LogFacade.logInfo("list favorites received")

        // The comparison is element by element; an equal list skips the copy but still redraws.
        if (favorites != list) {
            favorites.clear()
            favorites.addAll(list)
        }
        else {
            LogFacade.logInfo("not necessary to update favorites")
        }

        refreshScreen()
    }

    /**
     * For example, favorites [A, B] with a status only for B gives [A with null, B with B's
     * status].
     */
    fun combineStations(
        favoritesInfos: List<BikeStationInfo>,
        status: List<BikeStationStatus>
    ): List<BikeStationInfoAndStatus> {

        return favoritesInfos.map { stationInfo ->

            BikeStationInfoAndStatus(stationInfo, status.firstOrNull { st -> st.id == stationInfo.id })
        }
    }


    private fun updateEmptyState() {
        view.hideMessages()
        view.hideNoFavorites()

        // Zero favorites shows the empty message, exactly two shows the hint, and any other count
        // shows neither.
        if(favorites.size == 0) {
            view.showNoFavorites()

        }
        else if (favorites.size == 2) {
            view.showFavoritesHint()
        }

    }
}
