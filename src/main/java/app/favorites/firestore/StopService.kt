/*
 * Opens either the metro stop times screen or the line map screen for a given id, launching each
 * from the Context passed in.
 */
package app.favorites.firestore

import android.content.Context
import com.alrofen.transit.metro.lib.ui.MetroLineInfoMapActivity
import com.alrofen.transit.metro.lib.ui.MetroStopLineTimesActivity
import contracts.LineInfoRepository

class StopService(private val context: Context) : LineInfoRepository {
    override fun navigateToStop(stopId: String) {
        MetroStopLineTimesActivity.start(
            context,
            stopId
        )
    }

    override fun navigateToLine(lineId: String) {
        MetroLineInfoMapActivity.start(context, lineId)
    }
}
