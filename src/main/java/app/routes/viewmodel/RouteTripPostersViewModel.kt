/*
 * Loads the poster image urls of one route and shows them one at a time, with an event to open the
 * route's shapes. Loading starts in init and again on each retry. It reads the agency config to
 * learn whether shapes exist, fetches the route and then its poster urls, and stores them in
 * tripUrls. selectedIndex, tripUrls and hasShapes are shared between the loader and
 * showNextPoster, which steps through the stored urls. Every Success carries the current url,
 * whether there is more than one url, and whether shapes exist.
 */
package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import routes.RouteType
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.RouteTripPostersProvider
import app.route.overlay.StaticDataProvider
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import kotlinx.coroutines.launch
import result.Err
import result.Ok

/** ViewModel showing the trip poster images of a route. */
class RouteTripPostersViewModel(
  private val composedRouteId: UnivAgencyAndId,
  private val type: RouteType,
  private val staticDataProvider: StaticDataProvider,
  private val routeTripPostersProvider: RouteTripPostersProvider,
  private val configurationsProvider: AgencyConfigRepository,
) : ViewModel() {
  /**
   * Index of the shown url in tripUrls. It is kept across retries and reset to 0 when a reload
   * returns fewer urls than it points past.
   */
  private var selectedIndex = 0
  /**
   * Set from the agency config on each load and false until the first config is read.
   */
  private var hasShapes = false

  sealed class RouteTripPostersViewState {
    data class Success(val url: String, val hasMultipleMaps: Boolean, val hasShapes: Boolean) :
      RouteTripPostersViewState()

    object Failure : RouteTripPostersViewState()
    object Loading : RouteTripPostersViewState()
  }

  private val _viewState = MutableLiveData<RouteTripPostersViewState>()
  val viewState: LiveData<RouteTripPostersViewState>
    get() = _viewState

  private val _events = MutableLiveData<Resource<RouteTripPostersEvent>>()
  val events: LiveData<Resource<RouteTripPostersEvent>>
    get() = _events

  private val tripUrls = ArrayList<String>()

  private fun hasMultipleMaps() = tripUrls.size > 1

  init {
    retrievePosterUrls()
  }

  private fun retrievePosterUrls() {
    viewModelScope.launch {
      _viewState.value = RouteTripPostersViewState.Loading

      val uiConfig =
        configurationsProvider.configFor(UnivAgencyAndType(composedRouteId.agency, type.value))
      hasShapes = uiConfig.hasShapes

      // Load the route first, then its poster urls; a failed route load is passed on as is.
      val routeResult =
        when (
          val result =
            staticDataProvider.getRoute(
              UnivAgencyAndType(composedRouteId.agency, type.value),
              composedRouteId,
            )
        ) {
          is Ok -> routeTripPostersProvider.loadPosterUrls(result.value)
          is Err -> result
        }

      if (routeResult is Ok) {
        tripUrls.apply {
          clear()
          addAll(routeResult.value)
        }
        // Wraps each non-empty load result in a new Success. With 3 urls, hasMultipleMaps() is
        // true; with 1, it is false.
        if (selectedIndex >= tripUrls.size) selectedIndex = 0
        // If the load returned an empty list, getOrNull gives null and the state becomes Failure
        // even though the load itself succeeded.
        _viewState.value =
          tripUrls.getOrNull(selectedIndex)?.let {
            RouteTripPostersViewState.Success(it, hasMultipleMaps(), hasShapes)
          } ?: RouteTripPostersViewState.Failure
      }
      if (routeResult is Err) {
        val error = routeResult.error
        _viewState.value = RouteTripPostersViewState.Failure
      }
    }
  }

  /**
   * Sets Failure from outside the loader; a later retry or next-poster call replaces it.
   */
  fun showError() {
    _viewState.value = RouteTripPostersViewState.Failure
  }

  fun onRetryPressed() {
    retrievePosterUrls()
  }

  fun navigateToShapes() {
    _events.value = Resource(RouteTripPostersEvent.NavigateToShapes(composedRouteId, type))
  }

  /**
   * Steps forward with wraparound: with 3 urls and index 2, the next index is 0. Loading is set
   * first and then immediately replaced by the new Success.
   */
  fun showNextPoster() {
    _viewState.value = RouteTripPostersViewState.Loading
    if (selectedIndex + 1 == tripUrls.size) selectedIndex = 0 else selectedIndex++
    _viewState.value =
      RouteTripPostersViewState.Success(tripUrls[selectedIndex], hasMultipleMaps(), hasShapes)
  }

  sealed class RouteTripPostersEvent {
    data class NavigateToShapes(
      val composedRouteId: UnivAgencyAndId,
      val type: RouteType,
    ) : RouteTripPostersEvent()
  }
}
