/*
 * Runs LorlazoScheduleRepository against a LorlazoServer started with the test instance, reached
 * through the lorlazo.schedule.url property. It checks the route type and the first direct trip
 * for one route and date. The Single is subscribed directly, and the test polls the Robolectric
 * main looper until a result or error arrives.
 */
package app.lorlazo

import android.os.Looper
import app.logging.LogFacade
import androidx.test.core.app.ApplicationProvider
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2.RouteTypeV2
import logger.AndroidLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.lorlazo.LorlazoServer

@RunWith(RobolectricTestRunner::class)
class LorlazoScheduleRepositoryTest {
    /**
     * A field, so each test instance gets its own server; tearDown stops it and clears the
     * property.
     */
    private val server = LorlazoServer().start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("lorlazo.schedule.url")
    }

    @Test
    fun loadsTheTripsOfTheRequestedRouteAndDate() {
        LogFacade.setLogger(AndroidLogger(enabled = true, tag = "test"))
        // Set before the repository is built and asked for a schedule.
        System.setProperty("lorlazo.schedule.url", server.scheduleUrl)
        var result: Result<LorlazoScheduledInfoV2>? = null
        LorlazoScheduleRepository(ApplicationProvider.getApplicationContext()).getSchedule("72400", "78805", "20261217")
            .subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        // At most ten seconds; a timeout leaves result null and fails at the !! below.
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // getOrThrow rethrows a failed request's error, so the test fails with its cause rather
        // than on the assertions.
        val info = result!!.getOrThrow()
        assertEquals(RouteTypeV2.Direct, info.routeType)
        assertEquals("05:30", info.directTrips.first().departureTime)
        assertEquals("05:55", info.directTrips.first().arrivalTime)
    }
}
