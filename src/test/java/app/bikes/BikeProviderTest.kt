/*
 * Checks that BikeProvider, resolved from Koin while BikeKoin points it at a local feed server,
 * reads station details and live counts; both streams are subscribed with test observers and the
 * looper is idled until each has emitted.
 */
package app.bikes

import androidx.test.core.app.ApplicationProvider
import app.weather.WeatherKoin
import bikedata.BikeProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BikeProviderTest {

    @Test
    fun readsTheStationsAndTheirLiveCountsFromTheFeed() = BikeKoin(ApplicationProvider.getApplicationContext()).use { koin ->
        val provider = GlobalContext.get().get<BikeProvider>()
        val stations = provider.stations().test()
        val statuses = provider.statuses().test()
        WeatherKoin.idleUntil { stations.values().isNotEmpty() && statuses.values().isNotEmpty() }

        val info = stations.values().single().first { it.id == "5" }
        assertEquals(listOf("5", "PG. LLUIS COMPANYS 11", "41.3911035", "2.1801763"),
            listOf(info.humanId, info.description, info.lat, info.lng))
        val byId = statuses.values().single().associateBy { it.id }
        // The expected pair comes from the feed server itself, so the check holds for whatever
        // counts it serves.
        assertEquals(koin.feed.counts("5"), byId.getValue("5").availableBikes to byId.getValue("5").availableDocks)
        // A station out of service has no data.
        assertEquals(listOf(1, 0), listOf(byId.getValue("5").status, byId.getValue("6").status))
    }
}
