/*
 * Loads the stops for the configured agency and type pairs through StaticDataProvider and
 * publishes the load result as StopsState. It also publishes stop selections, and exposes
 * map-centering state through a composed delegate. The init block starts the stops load before it
 * binds the delegate. Both run in viewModelScope, so they stop when the ViewModel is cleared.
 * onRetryPressed reruns the same load.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.route.overlay.StaticDataProvider
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import app.common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Err
import result.Ok
import transit.dependencies.LocationProvider
import viewmodel.composed.ComposedMapCenterLocationViewModel
import viewmodel.composed.MapCenterLocationViewModel

class EvroTixViewModel(
  private val configList: List<UnivAgencyAndType>,
  private val defaultCenter: GeoPoint,
  private val zoom: Float,
  private val staticDataProvider: StaticDataProvider,
  locationProvider: LocationProvider,
) : ViewModel(), MapCenterLocationViewModel {
  /**
   * The load sets Loading before every fetch, so a retry also shows Loading before it ends in
   * Success or Error.
   */
  sealed class StopsState {
    object Loading : StopsState()
    object Error : StopsState()
    data class Success(val stops: List<UnivUiStop>) : StopsState()
  }

  /**
   * The delegate owns all map and location LiveData, and the four overrides below only forward to
   * it.
   */
  private val mapDelegate = ComposedMapCenterLocationViewModel(locationProvider)

  private val stopsStateMutable = MutableLiveData<StopsState>()
  val stopsState: LiveData<StopsState>
    get() = stopsStateMutable

  /**
   * Written with value, which LiveData only permits on the main thread, so selectStop must be
   * called there.
   */
  private val stopSelectionEvent = MutableLiveData<Resource<UnivUiStop>>()
  val stopSelectionEvents: LiveData<Resource<UnivUiStop>>
    get() = stopSelectionEvent

  override val userLocationEnabled: LiveData<Boolean>
    get() = mapDelegate.userLocationEnabled
  override val centerLocation: LiveData<GeoPoint>
    get() = mapDelegate.centerLocation
  override val userLocation: LiveData<GeoPoint>
    get() = mapDelegate.userLocation
  override val centerMapState: LiveData<Resource<MapCenterLocationViewModel.MapCenterAction>>
    get() = mapDelegate.centerMapState

  init {
    loadStops()
    startTracking(viewModelScope, defaultCenter, zoom)
  }

  /**
   * Public and scope-taking, so a caller can bind again with its own scope, centre or zoom, while
   * init binds with viewModelScope.
   */
  fun startTracking(coroutineScope: CoroutineScope, defaultCenter: GeoPoint, zoom: Float) {
    mapDelegate.bindAndAutoCenterComposedMapCenterLocationViewModel(coroutineScope, defaultCenter, zoom)
  }

  /**
   * Only forwards to the delegate's onCenterMapPressed.
   */
  fun stopTracking() {
    mapDelegate.onCenterMapPressed()
  }

  fun onRetryPressed() {
    loadStops()
  }

  fun selectStop(stop: UnivUiStop) {
    stopSelectionEvent.value = Resource(stop)
  }

  /**
   * Each call launches a separate coroutine without cancelling an earlier one, so if loads overlap
   * the last one to finish sets the final state.
   */
  private fun loadStops() {
    viewModelScope.launch {
      stopsStateMutable.value = StopsState.Loading
      // Ok becomes Success with the provider's list, and any Err becomes Error with its details
      // dropped.
      val state = when (val result = staticDataProvider.getStops(configList)) {
        is Ok -> StopsState.Success(result.value)
        is Err -> StopsState.Error
      }
      stopsStateMutable.value = state
    }
  }
}
