package app.routes.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import routes.RouteType
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivUiStop

/**
 * ViewModel for navigation between different route-related screens.
 *
 * Whenever one of the methods on this view model is called, a
 * [RouteNavigationViewModel.NavigationEvent] is emitted via the [selectionEvent] [LiveData].
 */
class RouteNavigationViewModel : ViewModel() {
  /**
   * LiveData keeps its last value, so an observer that attaches later receives the most recent
   * navigation event as well.
   */
  private val _selectionEvent = MutableLiveData<NavigationEvent>()
  val selectionEvent
    get() = _selectionEvent as LiveData<NavigationEvent>

  /**
   * Emit a [NavigationEvent.ShowRouteTripPosters] to [selectionEvent]
   *
   * @param routeId the route id which its posters are to be shown.
   * @param routeType the [RouteType] of the given [routeId].
   */
  fun showRouteTripPosters(routeId: UnivAgencyAndId, routeType: RouteType) {
    // Uses setValue, so these methods must be called on the main thread. Every call notifies
    // observers, even when the new event equals the previous one.
    _selectionEvent.value = NavigationEvent.ShowRouteTripPosters(routeId, routeType)
  }

  /**
   * Emit a [NavigationEvent.ShowIxdeFen] to [selectionEvent]
   *
   * @param routeId the route id which its shapes are to be shown.
   * @param routeType the [RouteType] of the given [routeId].
   */
  fun showIxdeFen(routeId: UnivAgencyAndId, routeType: RouteType) {
    _selectionEvent.value = NavigationEvent.ShowIxdeFen(routeId, routeType)
  }

  /**
   * Emit a [NavigationEvent.ShowStopRouteTimes] to [selectionEvent]
   *
   * @param uiStop the [UnivUiStop] object to show schedules for.
   */
  fun showStopRouteTimes(uiStop: UnivUiStop) {
    _selectionEvent.value = NavigationEvent.ShowStopRouteTimes(uiStop)
  }

  /** Navigation events emitted via [selectionEvent]. */
  sealed class NavigationEvent {
    data class ShowRouteTripPosters(
      val routeId: UnivAgencyAndId,
      val routeType: RouteType,
    ) : NavigationEvent()

    data class ShowIxdeFen(
      val routeId: UnivAgencyAndId,
      val routeType: RouteType,
    ) : NavigationEvent()

    data class ShowStopRouteTimes(
      val uiStop: UnivUiStop,
    ) : NavigationEvent()
  }
}
