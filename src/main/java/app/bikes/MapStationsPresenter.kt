/*
 * Drives a map of all bike stations with their live statuses and the user's favorites.
 * loadStations fetches the stations, shows them and marks the map ready, then observes the saved
 * favorite ids and requests statuses. When statuses arrive the markers are redrawn, and any
 * station asked for before the map was ready is shown. toggleFavorite adds a station at the front
 * of favorites or removes it, updates its marker, and saves the whole id list under the user's
 * uid. A follow flag picks which following state the view shows on each redraw.
 */
package app.bikes

import app.logging.LogFacade
import app.rating.BasePresenter
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationFavorite
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationInfo
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationStatus
import bikedata.BikeProvider
import transit.dependencies.Authenticator2
import transit.dependencies.FavoritesRepository

class MapStationsPresenter(private val view: MapView,
                           private val bikeProvider: BikeProvider,
                           private val favoritesStore: FavoritesRepository<BikeStationFavorite>,
                           private val authenticator: Authenticator2): BasePresenter(view) {


    interface MapView: BasePresenter.BaseView {


        fun showFollowing()

        fun showNotFollowing()

        fun refreshMarkers()

        fun showEmptyMap()

        fun showProgress()

        fun hideProgress()

        fun showFavoriteAdded()

        fun showFavoriteRemoved()

        fun updateFavoriteMarker(id: String)

        fun showStations(stations: List<BikeStationInfo>)

        fun showStatuses(statuses: List<BikeStationStatus>)

        fun showError()
    }

    private val allStations = mutableListOf<BikeStationInfo>()
    private val favorites = mutableListOf<BikeStationInfo>()
    private val statuses = mutableListOf<BikeStationStatus>()

    /**
     * Starts true; updateMapView reads it only when statuses exist.
     */
    private var followingUser = true
    /**
     * Holds the station passed to showStation while mapReady was false; it is cleared after the
     * next statuses arrive.
     */
    private var pendingStation: BikeStationInfo? = null
    /**
     * Becomes true once stations are shown; until then showStation only stores its argument.
     */
    private var mapReady = false


    private fun onRefreshRequested() {
        // Runs after the status request either succeeds or fails.
        getView().hideProgress()
    }

    private fun onStatusesReceived(list: List<BikeStationStatus>) {


        statuses.clear()
        statuses.addAll(list)
        getView().showStatuses(list)
        updateMapView()

        // Replays the station requested before the map was ready, now that markers have statuses.
        if(pendingStation != null) {
            showStation(pendingStation!!)
            pendingStation = null
        }

        // A mismatch is only logged: 120 statuses against 118 stations logs a warning and the
        // screen continues.
        if(statuses.size != allStations.size) {
            LogFacade.logWarning("May require static Bike data update: bikeStationStatusList Size != bikeStationInfoList Size (" + statuses.size + " != " + allStations.size + "))")
        }
    }

    private fun  handleStatusError(e: Throwable) {
        LogFacade.logException("getBikeStationStatusListSingle", e)
        getView().showError()
    }

    fun getView(): MapView = view

    fun  isFavorite(stationId: String): Boolean {
        return favorites.any { it.id == stationId }
    }

    fun toggleFavorite(stationId: String) {

        val existing = favorites.firstOrNull { it.id == stationId }

        if (existing == null) {
            // The id must exist in allStations, or the !! throws.
            val first = allStations.firstOrNull { it.id == stationId }!!
            // Inserting at 0 puts new favorites first in the saved order.
            favorites.add(0, first)
            view.showFavoriteAdded()
        }
        else {
            favorites.remove(existing)
            view.showFavoriteRemoved()
        }

        view.updateFavoriteMarker(stationId)
        updateMapView()
        val favoritesToSave = favorites.map { BikeStationFavorite(it.id) }.toList()
        disposables.add(favoritesStore.saveFavorites(favoritesToSave, authenticator.getUid()).subscribe())

    }


    /**
     * Before stations load the request is deferred; afterwards only that station's marker is
     * updated.
     */
    fun showStation(bikeStationInfo: BikeStationInfo) {
        if(!mapReady) {
            pendingStation = bikeStationInfo
        }
        else {
            view.updateFavoriteMarker(bikeStationInfo.id)
        }
    }

    fun enableFollowing() {
        followingUser = true
        view.showFollowing()
    }

    fun disableFollowing() {
        followingUser = false
        view.showNotFollowing()
    }

    fun refresh() {

        view.showProgress()

        pendingDisposables
                .add(
                    bikeProvider.statuses()
                        .doFinally {

                    onRefreshRequested()

                }.subscribe({ onStatusesReceived(it) }, { handleStatusError(it) })
        )
    }

    fun loadStations() {
        disposables.add(bikeProvider.stations().subscribe({
            onStationsReceived(it)
        }))
    }

    private fun onStationsReceived(stations: List<BikeStationInfo>) {
        allStations.clear()
        allStations.addAll(stations)
        view.showStations(this.allStations)
        mapReady = true
        // mapReady is set before favorites and statuses arrive, so a pending station is shown on
        // the first status result.
        listenFavorites()
        refresh()
    }

    override fun onCleared() {
        // Each call starts a new favorites subscription held in pendingDisposables.
        listenFavorites()
    }


    private fun updateMapView() {
        // The following state and marker refresh apply only when statuses exist; showEmptyMap is
        // called on every path.
        if (!statuses.isEmpty()){
            if(followingUser) {
                view.showFollowing()
            }
            else {
                view.showNotFollowing()
            }
            view.refreshMarkers()
        }
        view.showEmptyMap()
    }


    private fun get() = favoritesStore.observeFavorites(authenticator.getUid())

    private fun listenFavorites() {

        pendingDisposables.add(
                get().map {
                    mapToStations(it)
                }.doOnDispose {
                    onFavoritesDisposed()
                }.subscribe {
                    onFavoritesReceived(it)
                } )
    }

    private fun mapToStations(it: List<BikeStationFavorite>): List<BikeStationInfo> {

        // A saved id with no station in allStations is skipped.
        return it.mapNotNull { favorite ->
            allStations.firstOrNull { it.id == favorite.id}
        }
    }

    private fun onFavoritesDisposed() {
        LogFacade.logInfo("map favorites listening disposed")
    }

    private fun onFavoritesReceived(list: List<BikeStationInfo>) {
        LogFacade.logInfo("map favorites received")

        // Only a changed list is copied and redrawn; an equal list just logs.
        if (favorites != list) {
            favorites.clear()
            favorites.addAll(list)
            updateMapView()
        }
        else {
            LogFacade.logInfo("not necessary to update favorites")
        }

    }

}
