/*
 * Builds the favorite-stops screen state by combining the user's observed favorites with the
 * static stop list for the configured agencies, and turns list taps into one-off UI events. A
 * retry trigger drives three switchMaps: one observes favorites for the current uid, one loads
 * stops, and one merges both into a mediator that recomputes the state whenever either source
 * emits. Joined favorites are sorted by display name. Click and long-press handlers read the
 * latest Success list by position, and list-change callbacks are forwarded to a dispatcher.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import repository.ConfigRepository
import app.common.Resource
import app.list.ListChangeDispatcher
import app.list.RouteListListener
import app.logging.LogFacade
import app.route.overlay.FavoritesRepository
import app.route.overlay.StaticDataProvider
import app.routes.model.FavoriteItem
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.domain.entities.UnivUiStop
import kotlinx.coroutines.launch
import result.getOr
import result.result
import transit.dependencies.Authenticator

class StopFavoritesViewModel constructor(
    private val configList: List<UnivAgencyAndType>,
    private val staticDataProvider: StaticDataProvider,
    private val favoritesProvider: FavoritesRepository,
    private val authenticator: Authenticator,
    private val adsConfigurationProvider: ConfigRepository
) : ViewModel(), RouteListListener {

    /**
     * Idle covers both the initial state and the time while either source has not delivered yet.
     */
    sealed class ViewState {
        data class Success(
            val uiStopFavorites: List<FavoriteItem>,
            val allUiStops: List<UnivUiStop>
        ) : ViewState()

        object Failure : ViewState()
        object Idle : ViewState()
    }

    sealed class ViewEvent {
        data class StopSelected(val uiStop: UnivUiStop) : ViewEvent()
        data class StopLongPress(
            val uiStopFavorite: FavoriteItem,
            val isPremium: Boolean
        ) : ViewEvent()

        data class ShowDeleteConfirmationDialog(val uiStopFavorite: FavoriteItem) : ViewEvent()
        data class ShowEditConfirmationDialog(val uiStopFavorite: FavoriteItem) : ViewEvent()
    }

    private val listDelegate = ListChangeDispatcher()

    /**
     * Events are set with postValue, so handlers may run off the main thread.
     */
    private val viewEvents = MutableLiveData<Resource<ViewEvent>>()
    fun getViewEvents(): LiveData<Resource<ViewEvent>> = viewEvents

    /**
     * Starts with a value so the favorites and stops sources begin loading; every later post
     * rebuilds all three switchMaps.
     */
    private val retryTrigger = MutableLiveData<Resource<Unit>>(Resource(Unit))

    private val  viewState = retryTrigger.switchMap {
        // Each retry gets a fresh mediator that starts at Idle. Both sources call the same
        // computeViewState, so the state always reflects the latest value of each.
        val viewStateLiveData = MediatorLiveData<ViewState>().apply { this.value = ViewState.Idle }

        viewStateLiveData.addSource(stopsResult) {
            viewStateLiveData.value = computeViewState()
        }

        viewStateLiveData.addSource(favoritesResult) {
            viewStateLiveData.value = computeViewState()
        }

        return@switchMap viewStateLiveData
    }
    fun getViewState(): LiveData<ViewState> = viewState


    private val favoritesResult = retryTrigger.switchMap {
        favoritesProvider.observeFavorites(authenticator.getUid(), configList).asLiveData()
    }

    private val stopsResult = retryTrigger.switchMap {
        liveData {
            // The null emitted first keeps computeViewState returning Idle until getStops
            // finishes, including after a retry.
            emit(null)
            val result = staticDataProvider.getStops(configList)
            emit(result)
        }
    }


    private fun computeViewState() : ViewState {

        val stops = stopsResult.value
        val favorites = favoritesResult.value

        //still loading
        if (stops == null || favorites == null) return ViewState.Idle

        // If either unwrap fails, getOr turns the whole block into Failure.
        return result<String, ViewState> {
            val resolvedStops = stops.unwrap()

            val resolvedFavorites = favorites.unwrap()

            LogFacade.logInfo("Favorites: $resolvedFavorites")

            val uiStopFavorites = mutableListOf<FavoriteItem>()

            // Stops are matched by comparing stop.agency with the favorite's composedId, and the
            // first match wins. A favorite with no matching stop is silently dropped.
            resolvedFavorites.forEach { uiStopFavorite ->
                val univUiStop = resolvedStops.find { it.stop.agency == uiStopFavorite.composedId }

                if (univUiStop != null) uiStopFavorites.add(FavoriteItem(univUiStop, uiStopFavorite))
            }

            if (uiStopFavorites.size > 1) uiStopFavorites.sortWith(StopNameComparator())

            ViewState.Success(uiStopFavorites, resolvedStops)
        }.getOr {
            return@getOr ViewState.Failure
        }
    }

    /**
     * No local state changes here. The displayed list only changes when favoritesResult emits
     * again.
     */
    fun removeFavorite(uiStopFavorite: FavoriteItem) {
        favoritesProvider.removeFavorite(authenticator.getUid(), uiStopFavorite.favorite)
    }

    fun showDeleteConfirmation(uiStopFavorite: FavoriteItem) {
        viewEvents.postValue(Resource(ViewEvent.ShowDeleteConfirmationDialog(uiStopFavorite)))
    }

    fun updateFavorite(uiStopFavorite: FavoriteItem) {
        favoritesProvider.updateFavorite(authenticator.getUid(), uiStopFavorite.favorite)
    }

    fun onEditPressed(uiStopFavorite: FavoriteItem) {
        // The edit dialog event is posted only after the ads configuration call returns.
        viewModelScope.launch {
            val adsConfiguration = adsConfigurationProvider.getAdsConfiguration()
            viewEvents.postValue(Resource(ViewEvent.ShowEditConfirmationDialog(uiStopFavorite)))
        }
    }

    fun onRetryPressed() {
        retryTrigger.postValue(Resource(Unit))
    }

    fun onStopSelected(uiStop: UnivUiStop) {
        viewEvents.postValue(Resource(ViewEvent.StopSelected(uiStop)))
    }

    /**
     * The position indexes the sorted uiStopFavorites, so the adapter must show items in that same
     * order. Taps made while the state is not Success do nothing.
     */
    override fun onItemClicked(position: Int) {
        val state = viewState.value

        val stop = if (state is ViewState.Success) {
            state.uiStopFavorites[position]
        } else {
            null
        }

        if (stop != null) onStopSelected(stop.stop)
    }

    override fun onItemLongPressed(position: Int) {
        viewModelScope.launch {
            val state = viewState.value

            val stopFavorite = if (state is ViewState.Success) {
                state.uiStopFavorites[position]
            } else {
                null
            }

            if (stopFavorite != null) {
                // The premium flag is always sent as true.
                viewEvents.postValue(Resource(ViewEvent.StopLongPress(stopFavorite, true)))
            }
        }
    }

    /**
     * List-change notifications are not handled here; they are forwarded as-is to listDelegate.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        listDelegate.onItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int) {
        listDelegate.onItemRangeMoved(fromPosition, toPosition)
    }

    override fun onItemInserted(position: Int) {
        listDelegate.onItemInserted(position)
    }

    override fun onItemRemoved(position: Int) {
        listDelegate.onItemRemoved(position)
    }

    /**
     * Orders favorites by their display text: the custom name followed by a space and the stop
     * name, or the stop name alone. For example, custom name "Home" with stop "Main St" becomes
     * "Home Main St", which sorts after a plain "Elm Ave". The comparison uses String natural
     * order, so uppercase letters sort before lowercase.
     */
    class StopNameComparator() : Comparator<FavoriteItem> {
        override fun compare(preStop1: FavoriteItem, preStop2: FavoriteItem): Int {
            val stop1Name = preStop1.stop.stop.name
            val favorite1CustomName = preStop1.favorite.customName
            val stop1 = if (favorite1CustomName != null) {
                "$favorite1CustomName $stop1Name"
            } else {
                stop1Name
            }

            val stop2Name = preStop2.stop.stop.name
            val favorite2CustomName = preStop2.favorite.customName
            val stop2 = if (favorite2CustomName != null) {
                "$favorite2CustomName $stop2Name"
            } else {
                stop2Name
            }

            return compareValues(stop1, stop2)
        }

    }
}
