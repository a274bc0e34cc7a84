/*
 * Forwards event names, with or without one parameter, to a settable EventLogger; call
 * setEventLogger first, or the lateinit logger throws.
 */
package analytics

object EventTracker {

    private lateinit var eventLogger: EventLogger

    val instance: EventTracker get() = this

    fun logEvent(eventName: String) {
        eventLogger.log(eventName)
    }

    fun logEventWithParam(eventName: String, eventParam: String) {
        eventLogger.log(eventName, eventParam)
    }

    fun setEventLogger(eventLogger: EventLogger) {
        EventTracker.eventLogger = eventLogger
    }
}
