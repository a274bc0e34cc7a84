/*
 * Loads routes together with their shapes for the configured agency and type pairs and holds the
 * outcome as StopsState. It tracks the map centre through a composed delegate. In the init block
 * the route load is launched first, and then the delegate is bound with viewModelScope, the given
 * default centre and the given zoom. All four map properties come straight from the delegate.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.route.overlay.StaticDataProvider
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import app.common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Err
import result.Ok
import routeshapes.RouteWithShapes
import transit.dependencies.LocationProvider
import viewmodel.composed.ComposedMapCenterLocationViewModel
import viewmodel.composed.MapCenterLocationViewModel

class EvroTixWithTripShapesViewModel(
  private val configList: List<UnivAgencyAndType>,
  private val defaultCenter: GeoPoint,
  private val zoom: Float,
  private val staticDataProvider: StaticDataProvider,
  locationProvider: LocationProvider,
) : ViewModel(), MapCenterLocationViewModel {
  /**
   * Despite the name, Success holds RouteWithShapes entries from getRoutesWithShapes.
   */
  sealed class StopsState {
    object Loading : StopsState()
    object Error : StopsState()
    data class Success(val uiRoutes: List<RouteWithShapes>) : StopsState()
  }

  private val mapDelegate = ComposedMapCenterLocationViewModel(locationProvider)

  /**
   * Goes to Loading at the start of each load, then to Success or Error.
   */
  private val stopsState = MutableLiveData<StopsState>()

  private val stopSelectionEvent = MutableLiveData<Resource<RouteWithShapes>>()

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
   * Binds through the delegate's bindAndAutoCenter, so the caller's scope sets how long the
   * binding lasts.
   */
  fun startTracking(coroutineScope: CoroutineScope, defaultCenter: GeoPoint, zoom: Float) {
    mapDelegate.bindAndAutoCenter(coroutineScope, defaultCenter, zoom)
  }

  private fun loadStops() {
    viewModelScope.launch {
      stopsState.value = StopsState.Loading
      // Result is only Ok or Err, as the exhaustive when in the stops view model shows, so exactly
      // one of the two checks below sets the final state.
      val result = staticDataProvider.getRoutesWithShapes(configList)
      if (result is Ok) {
        stopsState.value = StopsState.Success(result.value)
      }
      if (result is Err) {
        stopsState.value = StopsState.Error
      }
    }
  }
}
