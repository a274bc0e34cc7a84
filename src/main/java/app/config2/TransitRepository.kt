/*
 * Acts as both the line-info repository and the Cercanías navigator by forwarding each call
 * unchanged to one of two services built from the given Context. Everything is created eagerly in
 * init. Construction therefore needs a Context able to build those services and an initialized
 * default Firebase app for FirebaseFirestore.getInstance.
 */
package app.config2

import android.content.Context
import app.lorlazo.LorlazoNavigatorImpl
import app.favorites.firestore.StopService
import com.google.firebase.firestore.FirebaseFirestore
import favorites.AnalyticsLogger
import gdpr.GdprProvider as GdprProviderImpl
import lineinfo.LineInfoRepository
import navigation.CercaniasNavigator
import transit.dependencies.SystemTimeProvider

/**
 * Stop times and route searches go to LorlazoNavigatorImpl; stop schedules and lines go to
 * StopService.
 */
class TransitRepository(
    context: Context
) : LineInfoRepository, CercaniasNavigator {

    private val transitService: LorlazoNavigatorImpl
    private val stopService: StopService

    /**
     * GdprProviderImpl and AnalyticsLogger are constructed but not kept.
     */
    init {
        GdprProviderImpl(SystemTimeProvider(), FirebaseFirestore.getInstance())

        // Both services are assigned exactly once here, which the vals require before any override
        // can run.
        transitService = LorlazoNavigatorImpl(context)
        AnalyticsLogger(context)
        stopService = StopService(context)
    }

    override fun openStopLineTimes(stopId: String) {
        transitService.openStopLineTimes(stopId)
    }

    /**
     * date is passed through as the caller's string with no parsing or validation here.
     */
    override fun openScheduledTimes(originId: String, destinationId: String, date: String) {
        transitService.openScheduledTimes(originId, destinationId, date)
    }

    override fun navigateToStop(stopId: String) {
        stopService.navigateToStop(stopId)
    }

    override fun navigateToLine(lineId: String) {
        stopService.navigateToLine(lineId)
    }
}
