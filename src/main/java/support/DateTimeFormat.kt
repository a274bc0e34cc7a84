/*
 * Formats a Joda-Time DateTime as text using a caller-supplied pattern.
 */
package support

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

fun formatDateTime(dateTime: DateTime, pattern: String): String {
    return DateTimeFormat.forPattern(pattern).print(dateTime)
}
