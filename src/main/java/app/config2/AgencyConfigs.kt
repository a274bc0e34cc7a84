/*
 * Serves fixed display settings for five pairs of transit agency and route type in the Barcelona
 * area, all looked up through one map built in the companion object. configFor reads that map,
 * getAgencies lists the pairs callers may pass, and getZoneId gives one time zone for all of them.
 * The companion's values are built once, in declaration order, and shared by every instance.
 * Nothing mutates them after construction.
 */
package app.config2

import b3.AgencyUiConfig
import b3.ArrivalTimesKind
import b3.StopIconFactory
import app.stop.StopMarkerStyle
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import java.time.ZoneId
import app.route.overlay.AgencyConfigRepository
import routes.RouteType

class AgencyConfigs : AgencyConfigRepository {
    /**
     * Looks the pair up in configsByAgency and throws instead of returning null, so callers must
     * pass one of the five pairs built below.
     */
    override fun configFor(configuration: UnivAgencyAndType): AgencyUiConfig = configsByAgency[configuration]
        ?: throw IllegalArgumentException("Unknown configuration: $configuration")

    /**
     * Every agency gets the same region id, which ZoneId.of parses on each call.
     */
    override fun getZoneId(): ZoneId = ZoneId.of("Europe/Madrid")

    /**
     * Holds the same five pairs that configsByAgency is keyed by, so configFor succeeds for each
     * entry. Callers see this order, with AMB before TMB, which differs from the map's build
     * order.
     */
    override fun getAgencies(): List<UnivAgencyAndType> {
        return listOf(fgcMainLine, fgcSecondLine, fgcThirdLine, ambAgency, tmbAgency)
    }

    /**
     * Property initializers here run top to bottom, so each value must be declared after anything
     * it reads. Moving configsByAgency above the configs would hand it still-unset values.
     */
    companion object {
        /**
         * This is the shared start position for every agency's map, and each config pairs it with
         * zoom 14.
         */
        val barcelonaCenter: GeoPoint =
            GeoPoint(
                lat = 41.39,
                lng = 2.16
            )

        /**
         * The three FGC pairs share the agency string and differ only by route type, so each gets
         * its own map entry.
         */
        val fgcMainLine: UnivAgencyAndType = UnivAgencyAndType("FGC", RouteType.FgcMainLine)
        val fgcSecondLine: UnivAgencyAndType = UnivAgencyAndType("FGC", RouteType.FgcSecondLine)
        val fgcThirdLine: UnivAgencyAndType = UnivAgencyAndType("FGC", RouteType.FgcThirdLine)
        /**
         * TMB and AMB both use RouteType.BusMode and differ only by the agency string.
         */
        val tmbAgency: UnivAgencyAndType = UnivAgencyAndType("TMB", RouteType.BusMode)
        val ambAgency: UnivAgencyAndType = UnivAgencyAndType("AMB", RouteType.BusMode)

        /**
         * The type field must be the pair this config serves, because configsByAgency takes its
         * key from it. markerStyleBuilder runs per stop and picks the icon from that stop's own
         * config type. The tint is six hex digits with no leading '#'.
         */
        private val fgcMainConfig = AgencyUiConfig(
            type = fgcMainLine,
            containerName = "fgcContainer",
            scheduledTimesContainer = "fgcScheduledTimes",
            realtimeTimesContainer = "fgcRealTimes",
            routeColorStyle = R.style.FgcTheme,
            mapPosition = barcelonaCenter,
            mapZoom = 14f,
            arrivalTimesRefreshing = ArrivalTimesKind.RealtimeArrival,
            showStopIconOnRoutePath = false,
            showStopBorderOnRoutePath = true,
            showStrokesOnMotionlessRealtimeVehicleMarkers = true,
            showDebugRealtimeVehicles = false,
            showTimetablesInsteadOfRoute = true,
            defaultLogoRes = R.drawable.app_ic_fgc_logo,
            isDistinctRouteColorAllowed = false,
            showHeadings = false,
            markerStyleBuilder = { univUiStop ->
                StopMarkerStyle(topTint = "5F9F1A", topDrawableResId = StopIconFactory.iconFor(univUiStop.config.type))
            }
        )

        private val fgcSecondConfig = AgencyUiConfig(
            type = fgcSecondLine,
            containerName = "fgcContainer",
            scheduledTimesContainer = "fgcScheduledTimes",
            realtimeTimesContainer = "fgcRealTimes",
            routeColorStyle = R.style.FgcTheme,
            mapPosition = barcelonaCenter,
            mapZoom = 14f,
            arrivalTimesRefreshing = ArrivalTimesKind.RealtimeArrival,
            showStopIconOnRoutePath = false,
            showStopBorderOnRoutePath = true,
            showStrokesOnMotionlessRealtimeVehicleMarkers = true,
            showDebugRealtimeVehicles = false,
            showTimetablesInsteadOfRoute = true,
            defaultLogoRes = R.drawable.app_ic_fgc_logo,
            isDistinctRouteColorAllowed = false,
            showHeadings = false,
            markerStyleBuilder = { univUiStop ->
                StopMarkerStyle(topTint = "5F9F1A", topDrawableResId = StopIconFactory.iconFor(univUiStop.config.type))
            }
        )

        /**
         * Unlike the other two FGC configs, this one omits showTimetablesInsteadOfRoute, so it
         * takes whatever default AgencyUiConfig declares.
         */
        private val fgcThirdConfig = AgencyUiConfig(
            type = fgcThirdLine,
            containerName = "fgcContainer",
            scheduledTimesContainer = "fgcScheduledTimes",
            realtimeTimesContainer = "fgcRealTimes",
            routeColorStyle = R.style.FgcTheme,
            mapPosition = barcelonaCenter,
            mapZoom = 14f,
            arrivalTimesRefreshing = ArrivalTimesKind.RealtimeArrival,
            showStopIconOnRoutePath = false,
            showStopBorderOnRoutePath = true,
            showStrokesOnMotionlessRealtimeVehicleMarkers = true,
            showDebugRealtimeVehicles = false,
            defaultLogoRes = R.drawable.app_ic_fgc_logo,
            isDistinctRouteColorAllowed = false,
            showHeadings = false,
            markerStyleBuilder = { univUiStop ->
                StopMarkerStyle(topTint = "5F9F1A", topDrawableResId = StopIconFactory.iconFor(univUiStop.config.type))
            }
        )

        /**
         * AMB and TMB differ from FGC by enabling debug realtime vehicles and distinct route
         * colours, and each has its own containers, logo and tint.
         */
        private val ambConfig = AgencyUiConfig(
            type = ambAgency,
            containerName = "ambContainer",
            scheduledTimesContainer = "ambScheduledTimes",
            realtimeTimesContainer = "ambRealTimes",
            routeColorStyle = R.style.AllBusTheme,
            mapPosition = barcelonaCenter,
            mapZoom = 14f,
            arrivalTimesRefreshing = ArrivalTimesKind.RealtimeArrival,
            showStopIconOnRoutePath = false,
            showStopBorderOnRoutePath = true,
            showStrokesOnMotionlessRealtimeVehicleMarkers = true,
            showDebugRealtimeVehicles = true,
            defaultLogoRes = R.drawable.app_ic_amb_logo,
            isDistinctRouteColorAllowed = true,
            showHeadings = false,
            markerStyleBuilder = { univUiStop ->
                StopMarkerStyle(topTint = "E30613", topDrawableResId = StopIconFactory.iconFor(univUiStop.config.type))
            }
        )

        private val tmbConfig = AgencyUiConfig(
            type = tmbAgency,
            containerName = "tmbContainer",
            scheduledTimesContainer = "tmbScheduledTimes",
            realtimeTimesContainer = "tmbRealTimes",
            routeColorStyle = R.style.AllBusTheme,
            mapPosition = barcelonaCenter,
            mapZoom = 14f,
            arrivalTimesRefreshing = ArrivalTimesKind.RealtimeArrival,
            showStopIconOnRoutePath = false,
            showStopBorderOnRoutePath = true,
            showStrokesOnMotionlessRealtimeVehicleMarkers = true,
            showDebugRealtimeVehicles = true,
            defaultLogoRes = R.drawable.app_ic_tmb_logo,
            isDistinctRouteColorAllowed = true,
            showHeadings = false,
            markerStyleBuilder = { univUiStop ->
                StopMarkerStyle(topTint = "C11D2D", topDrawableResId = StopIconFactory.iconFor(univUiStop.config.type))
            }
        )

        /**
         * associateBy keys each config by its type. If two configs shared a type, the later one in
         * this list would replace the earlier one without notice.
         */
        private val configsByAgency: Map<UnivAgencyAndType, AgencyUiConfig> = listOf(
            fgcMainConfig,
            fgcSecondConfig,
            fgcThirdConfig,
            tmbConfig,
            ambConfig
        ).associateBy { it.type }
    }
}
