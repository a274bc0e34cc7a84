package contracts

/**
 * Opens the Lorlazo screens: a stop's live departures and the timetable between two stations on a
 * date (yyyyMMdd).
 */
interface CercaniasNavigator {
    fun openStopLineTimes(stopId: String)
    fun openScheduledTimes(originId: String, destinationId: String, date: String)
}
