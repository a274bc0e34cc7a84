package support

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * A new formatter is built on every call; an invalid pattern throws IllegalArgumentException.
 */
fun DateTime.formatDateTime(pattern: String): String {
    return DateTimeFormat.forPattern(pattern).print(this)
}
