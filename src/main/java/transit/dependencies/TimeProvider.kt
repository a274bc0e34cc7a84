package transit.dependencies

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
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
    fun now(zone: ZoneId): ZonedDateTime = now().atZone(zone)
    fun startOfDay(zone: ZoneId): ZonedDateTime = now(zone).toLocalDate().atStartOfDay(zone)
}

/**
 * The device's clock and time zone.
 */
class SystemTimeProvider : TimeProvider {
    override fun now(): Instant = Instant.now()
    override fun zone(): ZoneId = ZoneId.systemDefault()
}
