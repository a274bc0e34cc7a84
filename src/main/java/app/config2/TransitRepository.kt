package app.config2

import android.content.Context
import app.lorlazo.LorlazoNavigatorImpl
import app.favorites.firestore.StopService
import favorites.AnalyticsLogger
import gdpr.provider.GdprProviderImpl
import lineinfo.LineInfoRepository
import navigation.CercaniasNavigator
import transit.TransitNavigator

/**
 * Stop times and route searches go to LorlazoNavigatorImpl; stop schedules and lines go to
 * StopService.
 */
class TransitRepository(
    context: Context
) : TransitNavigator, LineInfoRepository, CercaniasNavigator {

    private val transitService: LorlazoNavigatorImpl
    private val stopService: StopService

    /**
     * GdprProviderImpl and AnalyticsLogger are constructed with the context but not kept.
     */
    init {
        GdprProviderImpl(context)

        transitService = LorlazoNavigatorImpl(context)
        AnalyticsLogger(context)
        stopService = StopService(context)
    }

    override fun openStop(stopId: String) {
        transitService.openStopLineTimes(stopId)
    }

    override fun searchRoutes(originId: String, destinationId: String, date: String) {
        transitService.openScheduledTimes(originId, destinationId, date)
    }

    override fun openStopSchedule(stopId: String) {
        stopService.openStopSchedule(stopId)
    }

    override fun openLine(lineId: String) {
        stopService.openLine(lineId)
    }
}
