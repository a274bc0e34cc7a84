package support

import java.util.TimeZone
import org.joda.time.DateTimeZone

/**
 * Start-up set-up of the support helpers: the Joda-Time dates they format use the device's zone.
 */
object SupportInit {
    fun init() {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }
}
