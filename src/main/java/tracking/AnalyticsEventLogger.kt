package tracking

import android.content.Context
import android.os.Bundle
import analytics.EventLogger
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends EventTracker's events to Firebase Analytics; an event's parameter goes under "param".
 */
class AnalyticsEventLogger(context: Context) : EventLogger {
    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun log(eventName: String) {
        analytics.logEvent(eventName, null)
    }

    override fun log(eventName: String, eventParam: String) {
        analytics.logEvent(eventName, Bundle().apply { putString("param", eventParam) })
    }
}
