/*
 * Checks that TransitRepository, given an activity, opens the stop screen and the scheduled-times
 * screen with the expected extras; Robolectric records each start on the host, and
 * nextStartedActivity reads them back in order.
 */
package app.config2

import android.app.Activity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoScheduledTimesActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoStopLineTimesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransitRepositoryTest {

    @Test
    fun opensTheStopScreenAndTheRouteTimetable() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val facade = TransitRepository(host)

        facade.openStopLineTimes("71801")
        val stop = shadowOf(host).nextStartedActivity
        assertEquals(LorlazoStopLineTimesActivity::class.java.name, stop.component!!.className)
        assertEquals("71801", stop.getStringExtra("LORLAZO_STOP_ID_EXTRA"))

        // For the timetable only the destination extra is asserted; the other two arguments are
        // passed but not checked.
        facade.openScheduledTimes("71801", "79400", "20261224")
        val route = shadowOf(host).nextStartedActivity
        assertEquals(LorlazoScheduledTimesActivity::class.java.name, route.component!!.className)
        assertEquals("79400", route.getStringExtra("LORLAZO_DESTINATION_ID_EXTRA"))
    }
}
