package analytics

/**
 * Where EventTracker sends its events once setEventLogger has run.
 */
interface EventLogger {
    fun log(eventName: String)
    fun log(eventName: String, eventParam: String)
}
