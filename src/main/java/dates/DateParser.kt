package dates

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import transit.dependencies.TimeProvider

/**
 * The timetable dates: today and the days that can be picked after it, as the yyyyMMdd values the
 * timetable takes and as dd/MM/yyyy labels, in the same order.
 */
object DateParser {
    private const val DAYS = 30

    fun formatToday(timeProvider: TimeProvider): String = timeProvider.currentDate().toString("yyyyMMdd")

    fun dateArray(timeProvider: TimeProvider): Array<String> = days(timeProvider).map { it.toString("yyyyMMdd") }.toTypedArray()

    fun timeArray(timeProvider: TimeProvider): Array<String> = days(timeProvider).map { it.toString("dd/MM/yyyy") }.toTypedArray()

    fun parse(date: String, pattern: String): DateTime = DateTimeFormat.forPattern(pattern).parseDateTime(date)

    private fun days(timeProvider: TimeProvider) = (0 until DAYS).map { timeProvider.currentDate().plusDays(it) }
}
