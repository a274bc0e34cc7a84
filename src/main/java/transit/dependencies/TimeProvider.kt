package transit.dependencies

import java.time.Instant
import java.time.ZoneId
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The clock that the app reads, so that tests can set the time.
 */
interface TimeProvider {
    fun now(): Instant
    fun zone(): ZoneId
    fun currentDate(): DateTime = DateTime(now().toEpochMilli(), DateTimeZone.forID(zone().id))
    fun currentTimestamp(): String = currentDate().toString()
}

/**
 * The device's clock and time zone.
 */
class SystemTimeProvider : TimeProvider {
    override fun now(): Instant = Instant.now()
    override fun zone(): ZoneId = ZoneId.systemDefault()
}
