package items

import app.routes.model.StopRouteTimes
import triptimes.TripTime

/**
 * The rows of a stop's arrival times: the real-time section, then the scheduled one. Rows without
 * data are equal to any row of their own kind.
 */
sealed class StopRouteItem {
    override fun equals(other: Any?) = other?.javaClass == javaClass
    override fun hashCode() = javaClass.hashCode()
}

class StopHeaderItem : StopRouteItem()
class RealTimesLoadingItem : StopRouteItem()
class RealTimesEmptyItem : StopRouteItem()
class RealTimesErrorItem : StopRouteItem()
data class RealTimeItem(val times: StopRouteTimes) : StopRouteItem()
class RealTimesImageItem(val image: ByteArray) : StopRouteItem() {
    override fun equals(other: Any?) = other is RealTimesImageItem && image.contentEquals(other.image)
    override fun hashCode() = image.contentHashCode()
}
class ScheduledHeaderItem : StopRouteItem()
class ScheduledLoadingItem : StopRouteItem()
class ScheduledEmptyItem : StopRouteItem()
class ScheduledErrorItem : StopRouteItem()
data class ScheduledItem(val time: TripTime) : StopRouteItem()
