/*
 * Loads one route's trip shapes from the static data when created and shows them one at a time
 * through state, going through Loading to Loaded, or to Error if the fetch fails or returns
 * nothing. User actions become one-shot events on events, each wrapped in a new Resource. The
 * shapes list and shapeIndex are shared by loadShapes, showShape and onDirectionRequested, and
 * showShape may run only once shapes has at least one entry. Map centring and the location feeds
 * are forwarded to ComposedMapCenterLocationViewModel, which gets viewModelScope before the first
 * load starts.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.StaticDataProvider
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.domain.entities.UnivUiTripShape
import kotlinx.coroutines.launch
import result.Err
import result.Ok
import routes.RouteType
import transit.dependencies.LocationProvider
import viewmodel.composed.ComposedMapCenterLocationViewModel
import viewmodel.composed.MapCenterLocationViewModel

/**
 * A route's shape map: the trip shapes of the route, one shown at a time, its stops, and the
 * user's location.
 */
class IxdeFenViewModel(
    private val routeId: UnivAgencyAndId,
    private val routeType: RouteType,
    private val staticDataProvider: StaticDataProvider,
    private val agencyConfigs: AgencyConfigRepository,
    locationProvider: LocationProvider,
) : ViewModel(), MapCenterLocationViewModel {

    /**
     * Loaded carries the shape on show, whether to offer the direction toggle and whether to offer
     * the posters button; Error stands both for a failed fetch and for an empty shape list.
     */
    sealed class State {
        object Loading : State()
        data class Loaded(val shape: UnivUiTripShape, val showDirection: Boolean, val showPosters: Boolean) : State()
        object Error : State()
    }

    /**
     * Each user action posts a fresh Resource, so tapping the same stop twice still posts two
     * values.
     */
    sealed class Event {
        data class FocusStop(val stop: UnivUiStop) : Event()
        data class StopSelected(val stop: UnivUiStop) : Event()
        data class RouteTripRequested(val routeId: UnivAgencyAndId) : Event()
    }

    private val mapDelegate = ComposedMapCenterLocationViewModel(locationProvider)
    /**
     * The route's agency with the route type number; it is the key both for fetching the trip
     * shapes and for looking up the agency config.
     */
    private val config = UnivAgencyAndType(routeId.agency, routeType.value)
    private var shapes: List<UnivUiTripShape> = emptyList()
    /**
     * Index into shapes of the shape on show; set to 0 on each successful load and kept in range
     * by the modulo in onDirectionRequested.
     */
    private var shapeIndex = 0

    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> get() = mutableState

    private val mutableEvents = MutableLiveData<Resource<Event>>()
    val events: LiveData<Resource<Event>> get() = mutableEvents

    /** The user's location as it changes, while location is enabled. */
    val location: LiveData<GeoPoint> get() = mapDelegate.centerLocation

    /**
     * These members forward to mapDelegate; location above and centerLocation return the same
     * LiveData.
     */
    override val userLocationEnabled: LiveData<Boolean> get() = mapDelegate.userLocationEnabled
    override val centerLocation: LiveData<GeoPoint> get() = mapDelegate.centerLocation
    override val centerMapState: LiveData<Resource<MapCenterLocationViewModel.MapCenterAction>>
        get() = mapDelegate.centerMapState
    override val userLocation: LiveData<GeoPoint> get() = mapDelegate.userLocation

    /**
     * The delegate is bound to viewModelScope first, then the shapes start loading straight away
     * on construction.
     */
    init {
        mapDelegate.bind(viewModelScope)
        loadShapes()
    }

    /**
     * Loading is set first, so a retry also shows progress. An Ok with an empty list is treated as
     * Error, which keeps showShape from indexing an empty list.
     */
    private fun loadShapes() {
        viewModelScope.launch {
            mutableState.value = State.Loading
            when (val result = staticDataProvider.getTripShapes(config, routeId)) {
                is Ok -> if (result.value.isEmpty()) {
                    mutableState.value = State.Error
                } else {
                    shapes = result.value
                    shapeIndex = 0
                    showShape()
                }
                is Err -> mutableState.value = State.Error
            }
        }
    }

    /**
     * showDirection is true only with two or more shapes: with 3 shapes it is true, with 1 it is
     * false. showPosters is read from the agency config on every call.
     */
    private fun showShape() {
        mutableState.value = State.Loaded(
            shapes[shapeIndex],
            showDirection = shapes.size > 1,
            showPosters = agencyConfigs.configFor(config).hasOtherScreen
        )
    }

    /** A stop in the list: the map zooms to it. */
    fun onStopClicked(stop: UnivUiStop) {
        mutableEvents.value = Resource(Event.FocusStop(stop))
    }

    /** A stop's info window on the map: its arrival times open. */
    fun onStopMarkerClicked(stop: UnivUiStop) {
        mutableEvents.value = Resource(Event.StopSelected(stop))
    }

    /** Shows the route's next trip shape, after the last one the first again. */
    fun onDirectionRequested() {
        // Nothing is shown yet while shapes is empty, for example before the first load has
        // finished.
        if (shapes.isEmpty()) return
        // Wraps around: with 3 shapes, index 2 becomes (2 + 1) % 3 = 0.
        shapeIndex = (shapeIndex + 1) % shapes.size
        showShape()
    }

    fun onPostersRequested() {
        mutableEvents.value = Resource(Event.RouteTripRequested(routeId))
    }

    fun onLocateRequested() {
        mapDelegate.onCenterMapPressed()
    }

    /**
     * Reruns the whole load, which resets shapeIndex to 0 if the load succeeds.
     */
    fun onRetryPressed() {
        loadShapes()
    }
}
