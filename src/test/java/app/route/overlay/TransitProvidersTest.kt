/*
 * Tests the transit data providers against a local TransitServer. Koin is started from the app's
 * own module plus a clock override. Each test instance starts its own server, and its address is
 * set as a system property before Koin starts; tearDown clears both. The clock is a mutable
 * object, so tests move time to check the daily cache of the static container and the calendar
 * behind scheduled times. Results use the Ok/Err type, and value() casts to Ok, so any Err fails
 * the test with a cast error.
 */
package app.route.overlay

import app.config2.AgencyConfigs
import app.di.AppModules
import com.torravel.univ.domain.entities.UnivAgencyAndId
import java.io.File
import java.net.URL
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import result.Err
import result.Ok
import result.Result
import transit.dependencies.TimeProvider
import transitserver.TransitServer

@RunWith(RobolectricTestRunner::class)
class TransitProvidersTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server started here and
     * stopped in tearDown.
     */
    private val server = TransitServer().start()
    private val clock = object : TimeProvider {
        // Starts at 10:00 local. Tests reassign it to reach the next day or another time.
        var time: Instant = at("2026-12-24T10:00")
        override fun now(): Instant = time
        override fun zone(): ZoneId = ZoneId.of("Europe/Madrid")
    }

    @Before
    fun setUp() {
        System.setProperty(AppModules.CONTAINER_BASE_URL, server.baseUrl)
        startKoin {
            properties(AppModules.buildContainerConfig(baseUrl = "https://functions.app.example"))
            modules(AppModules.buildModule(), module { single<TimeProvider> { clock } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(AppModules.CONTAINER_BASE_URL)
        server.stop()
    }

    /**
     * Turns a local date-time into the instant it names in Europe/Madrid, so the tests can write
     * times as local clock times.
     */
    private fun at(local: String) = ZonedDateTime.of(java.time.LocalDateTime.parse(local), ZoneId.of("Europe/Madrid")).toInstant()
    private fun <V> Result<V, String>.value(): V = (this as Ok).value
    /**
     * Looks up a Koin definition by its reified type through the Java API.
     */
    private inline fun <reified T : Any> provider(): T = get(T::class.java)

    @Test
    fun routesAndStopsOfTwoAgencies() = runBlocking {
        val staticData = provider<StaticDataProvider>()
        val routes = staticData.loadRoutes(listOf(AgencyConfigs.tmbAgency, AgencyConfigs.fgcMainLine)).value()
        // Routes come back grouped by agency, in the order the agencies were passed.
        assertEquals(listOf("TMB_V15", "TMB_H10", "FGC_L6"), routes.map { it.agencyAndIdString })
        val stops = staticData.getStops(listOf(AgencyConfigs.tmbAgency, AgencyConfigs.ambAgency)).value()
        // Eight stops across the two agencies. A stop served by several routes is one entry
        // carrying all of them, as TMB_1003 shows.
        assertEquals(8, stops.size)
        val shared = stops.first { it.stop.agencyAndIdString == "TMB_1003" }
        assertEquals(listOf("TMB_V15", "TMB_H10"), shared.routes.map { it.agencyAndIdString })
        // Each stop keeps the agency config it was loaded under, and the list ends with the AMB
        // ones.
        assertEquals(AgencyConfigs.ambAgency, stops.last().config)
    }

    @Test
    fun oneRouteById() = runBlocking {
        val route = provider<StaticDataProvider>().getRoute(AgencyConfigs.ambAgency, UnivAgencyAndId("AMB_95")).value()
        assertEquals("Barcelona - Badalona", route.name)
        // The route has exactly one model trip, and that trip lists its stop ids in order.
        assertEquals(listOf("AMB_2001", "AMB_2002", "AMB_2004"), route.modelTrips.single().stopsAgencyAndIdStrings)
    }

    @Test
    fun containerIsKeptForTheDay() = runBlocking {
        val staticData = provider<StaticDataProvider>()
        // The first load fetches and caches the container. With the server stopped, a reload on
        // the same day still succeeds from the cache. Moving the clock to the next morning forces
        // a new fetch, which fails.
        staticData.loadRoutes(listOf(AgencyConfigs.tmbAgency)).value()
        server.stop()
        assertTrue(staticData.loadRoutes(listOf(AgencyConfigs.tmbAgency)) is Ok)
        clock.time = at("2026-12-25T08:00")
        assertTrue(staticData.loadRoutes(listOf(AgencyConfigs.tmbAgency)) is Err)
    }

    @Test
    fun scheduledTimesFollowTheCalendarException() = runBlocking {
        val scheduled = provider<SollaViaScheduledTimesProvider>()
        // On this day the calendar exception applies: departures every 1800 s from 32400 to 75000,
        // which is 09:00 to 20:30 local. The weekday table instead starts at 18000 s, 05:00.
        clock.time = at("2026-12-25T10:00")
        val holiday = scheduled.fetch(UnivAgencyAndId("TMB_1001"), AgencyConfigs.tmbAgency).value()
        assertEquals((32400 until 75600 step 1800).toList(), holiday.stopInRouteScheduledTimesList.single().arrivalTimeSecondsSinceMidnightList)
        clock.time = at("2026-12-24T10:00")
        val weekday = scheduled.fetch(UnivAgencyAndId("TMB_1001"), AgencyConfigs.tmbAgency).value()
        assertEquals(18000, weekday.stopInRouteScheduledTimesList.single().arrivalTimeSecondsSinceMidnightList.first())
    }

    @Test
    fun realTimesAreOrderedAndInTheNextHour() = runBlocking {
        val realTimes = provider<SollaViaRealTimesProvider>().fetch(UnivAgencyAndId("TMB_1003"), AgencyConfigs.tmbAgency).value()
        // Both routes serving TMB_1003 appear, in the order V15 then H10.
        assertEquals(listOf("TMB_V15", "TMB_H10"), realTimes.stopInRouteRealTimesList.map { it.routeAgencyAndIdString })
        realTimes.stopInRouteRealTimesList.forEach { route ->
            val seconds = route.realTimeArrivalDataList.map { it.arrivalTimeSeconds }
            assertEquals(seconds.sorted(), seconds)
            // With the clock at 10:00 local, 36000 until 39600 is the hour from 10:00 to 11:00 in
            // seconds after midnight. Each route must have at least one time in that range.
            assertTrue(seconds.isNotEmpty() && seconds.all { it in 36000 until 39600 })
        }
    }

    @Test
    fun postersAndRealTimeImageArePngs() = runBlocking {
        val route = provider<StaticDataProvider>().getRoute(AgencyConfigs.fgcSecondLine, UnivAgencyAndId("FGC_S1")).value()
        val urls = provider<RouteTripPostersProvider>().loadPosterUrls(route).value()
        // Poster URLs are built on the server's base URL from the route id and a zero-based index.
        assertEquals(listOf("${server.baseUrl}/poster-images/FGC_S1_0.png"), urls)
        val image = provider<SollaViaRealTimesImageProvider>().fetch(UnivAgencyAndId("FGC_PC"), AgencyConfigs.fgcMainLine).value()
        // Bytes 1 to 3 of the PNG file signature spell PNG, so this checks that both downloads are
        // PNG images.
        for (png in listOf(URL(urls.single()).readBytes(), image)) assertEquals("PNG", String(png, 1, 3))
    }

    @Test
    fun unknownStopAndServerErrorGiveErrors() = runBlocking {
        val unknown = UnivAgencyAndId("TMB_9999")
        // An unknown stop gives Err from both time providers rather than an empty result.
        assertTrue(provider<SollaViaScheduledTimesProvider>().fetch(unknown, AgencyConfigs.tmbAgency) is Err)
        assertTrue(provider<SollaViaRealTimesProvider>().fetch(unknown, AgencyConfigs.tmbAgency) is Err)
        val broken = TransitServer(File("target/no-transit-data")).start()
        try {
            // Built directly rather than from Koin, so this provider uses the failing server while
            // keeping the shared clock.
            val staticData = StaticDataProvider(TransitServerClient(broken.baseUrl), AgencyConfigs(), clock)
            assertTrue((staticData.loadRoutes(listOf(AgencyConfigs.tmbAgency)) as Err).error.startsWith("HTTP 500"))
        } finally {
            // Stopped in finally so the extra server never outlives the test.
            broken.stop()
        }
    }
}
