package b3

import app.stop.StopMarkerStyle
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivUiStop

/**
 * How one agency's routes and stops are fetched and shown: the names of its containers on the
 * transit server, its theme, map start and markers.
 */
data class AgencyUiConfig(
    val type: UnivAgencyAndType,
    val containerName: String,
    val scheduledTimesContainer: String,
    val realtimeTimesContainer: String,
    val routeColorStyle: Int,
    val mapPosition: GeoPoint,
    val mapZoom: Float,
    val arrivalTimesRefreshing: ArrivalTimesKind,
    val showStopIconOnRoutePath: Boolean,
    val showStopBorderOnRoutePath: Boolean,
    val showStrokesOnMotionlessRealtimeVehicleMarkers: Boolean,
    val showDebugRealtimeVehicles: Boolean,
    val showTimetablesInsteadOfRoute: Boolean = false,
    val defaultLogoRes: Int,
    val isDistinctRouteColorAllowed: Boolean,
    val showHeadings: Boolean,
    val markerStyleBuilder: (UnivUiStop) -> StopMarkerStyle
) {
    val realTimesEnabled: Boolean get() = arrivalTimesRefreshing == ArrivalTimesKind.RealtimeArrival
    val realTimesImageEnabled: Boolean get() = arrivalTimesRefreshing == ArrivalTimesKind.RealtimeImage
    val scheduledEnabled: Boolean get() = true
    val iconRes: Int get() = StopIconFactory.iconFor(type.type)
    val hasShapes: Boolean get() = !showTimetablesInsteadOfRoute
    val showHumanId: Boolean get() = true
    /** Routes are shown by their human-id badge in the route colour; no agency has per-route logos. */
    val hasRouteLogo: Boolean get() = false
    /** A route opens its shape map, the default second-level screen. */
    val hasDefaultScreen: Boolean get() = !showTimetablesInsteadOfRoute
    /** A route opens its timetable posters instead of its shape map. */
    val hasOtherScreen: Boolean get() = showTimetablesInsteadOfRoute
    /** A route's logo style: its stop icon in the route colour. */
    val markerStyleForRoute: ((UnivRoute) -> StopMarkerStyle)? get() = ::stopStyle

    fun markerStyle(uiStop: UnivUiStop): StopMarkerStyle = markerStyleBuilder(uiStop)

    /** The marker of a stop on a route's shape: the agency's stop icon in the route colour. */
    fun stopStyle(route: UnivRoute): StopMarkerStyle = StopMarkerStyle(topDrawableResId = iconRes, topTint = routeColor(route))

    /** Hex without '#'. */
    fun routeColor(route: UnivRoute): String = route.colorHex
}
