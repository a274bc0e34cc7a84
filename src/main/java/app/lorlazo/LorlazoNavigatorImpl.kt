/*
 * Implements the CercaniasNavigator contract by starting the Lorlazo stop-times and
 * scheduled-times screens from the stored context. The ids and the date string are passed through
 * unchanged.
 */
package app.lorlazo

import android.content.Context
import com.alrofen.transit.lorlazo.lib.ui.LorlazoScheduledTimesActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoStopLineTimesActivity
import contracts.CercaniasNavigator

class LorlazoNavigatorImpl(private val context: Context) : CercaniasNavigator {

    override fun openStopLineTimes(stopId: String) {
        LorlazoStopLineTimesActivity.start(context, stopId)
    }

    override fun openScheduledTimes(originId: String, destinationId: String, date: String) {
        LorlazoScheduledTimesActivity.start(context, originId, destinationId, date)
    }

}
