/*
 * Drives the Lorlazo screens through Robolectric with Koin started by TestAppStart and both remote
 * sources served locally. The schedule comes from a LorlazoServer and the departures page from a
 * one-row HttpServer, both wired in through system properties that setUp sets before start.
 * Screens open the way the app opens them, by calling a static start on a plain host activity and
 * then building the intent it fired. Each controller built goes into screens, so tearDown can take
 * it down before Koin and the servers stop. Waits go through idleUntil with a condition on views,
 * fragments or a repository result.
 */
package app.lorlazo

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.weather.WeatherKoin.Companion.idleUntil
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.lorlazo.source.ScheduleSource
import app.ui.AutocompleteArrayAdapter
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.lorlazo.lib.ui.LorlazoFullScreenActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoScheduledTimesActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoSectionActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoStopLineTimesActivity
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoStopFavorite
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import dependencies.Authenticator2
import io.reactivex.rxjava3.core.Single
import java.net.InetSocketAddress
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.lorlazo.LorlazoServer
import transit.dependencies.FavoritesRepository

@RunWith(RobolectricTestRunner::class)
class LorlazoScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Collects every ActivityController a test builds, hosts included, so tearDown can run each
     * through pause, stop and destroy.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    private val timetable = LorlazoServer().start()
    // The departures page of Barcelona-Sants: one train.
    private val departures = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Every request gets the same five-column page with one train, whatever station is posted.
        createContext("/departures/reload") { ex ->
            val body = ("<div id=\"table-mobile-landscape\"><table id=\"plan-table\"><tr><th>Destino</th><th>Línea</th>" +
                "<th>Tren</th><th>Hora</th><th>Vía</th></tr><tr><td>Aeroport</td><td>R2</td><td>25012</td><td>08:05</td>" +
                "<td>3</td></tr></table></div>").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    @Before
    fun setUp() {
        // Both URLs are set before Koin starts, so every definition built from then on sees the
        // local servers.
        System.setProperty("lorlazo.schedule.url", timetable.scheduleUrl)
        System.setProperty("lorlazo.departures.url", "http://127.0.0.1:${departures.address.port}/departures/reload")
        TestAppStart.start(app)
    }

    @After
    fun tearDown() {
        // Activities are taken down before stopKoin, so none is still running when the container
        // goes away.
        screens.forEach { it.pause().stop().destroy() }
        stopKoin()
        timetable.stop()
        departures.stop(0)
        System.clearProperty("lorlazo.schedule.url")
        System.clearProperty("lorlazo.departures.url")
    }

    /** Opens a screen the way the app does, through its start call from a host screen. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        // The bare host only serves as the context for the start call; the intent that call
        // records is then read back from its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }.get()
        start(host)
        // nextStartedActivity also removes the intent from the host's queue, so a later peek sees
        // only newer starts.
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().also { screens += it }.get()
    }

    /** The stand-ins answer on the main thread, so the tests wait for a result while it runs. */
    private fun <T : Any> await(single: Single<T>): T {
        var result: T? = null
        // Only a success consumer is given, so an error leaves result null and the !! below fails.
        single.subscribe { value -> result = value }
        idleUntil { result != null }
        return result!!
    }

    private fun nextStarted(screen: Activity): Intent? {
        var next: Intent? = null
        // peek leaves the intent queued; the condition is met as soon as any start has been
        // recorded, and next keeps that intent.
        idleUntil { shadowOf(screen).peekNextStartedActivity().also { next = it } != null }
        return next
    }

    private fun section() = open(LorlazoSectionActivity::class.java) { LorlazoSectionActivity.start(it) }

    /**
     * toString on the nullable title gives the text null when there is no support action bar.
     */
    private fun title(screen: Activity) = (screen as AppCompatActivity).supportActionBar?.title.toString()

    @Test
    fun theSectionShowsItsTabsAndTheMapOpensFullScreen() {
        val screen = section()
        // The section counts as ready once the fragment tagged REAL_TIME_FAVORITES_TAB exists.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("REAL_TIME_FAVORITES_TAB") != null }
        assertEquals(app.getString(R.string.stops_title), title(screen))

        // Setting selectedItemId goes through the bottom bar's selection listener; isVisible is
        // awaited because the tab fragment can exist before it is shown.
        screen.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.menu_fares
        idleUntil { screen.supportFragmentManager.findFragmentByTag("FARES_TAB")?.isVisible == true }
        assertEquals(app.getString(R.string.fares_title), title(screen))

        screen.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.menu_map
        // The map tab's view must exist before scheduleButton can be looked up in it.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("MAP_TAB")?.view != null }
        assertEquals(app.getString(R.string.mappreview_title), title(screen))
        screen.supportFragmentManager.findFragmentByTag("MAP_TAB")!!.requireView().findViewById<View>(R.id.scheduleButton).performClick()
        // The button starts an intent whose MAP_MODE is SCHEMATIC; that intent is then built
        // straight into LorlazoFullScreenActivity.
        val map = nextStarted(screen)!!
        assertEquals("SCHEMATIC", map.getStringExtra("MAP_MODE"))
        val fullScreen = Robolectric.buildActivity(LorlazoFullScreenActivity::class.java, map).setup().also { screens += it }.get()
        assertTrue(fullScreen.findViewById<SubsamplingScaleImageView>(R.id.scale_image_view).hasImage())
    }

    @Test
    fun favouriteStopsListTheSavedStopsAndOpenOne() {
        // Favourites are saved under the current uid before the section opens, so the list has
        // them when it loads.
        val uid = GlobalContext.get().get<Authenticator2>().getUid()
        GlobalContext.get().get<FavoritesRepository<LorlazoStopFavorite>>(named("lorlazoStopFavoriteProvider"))
            .saveFavorites(listOf(LorlazoStopFavorite("79004"), LorlazoStopFavorite("71801")), uid).toSingleDefault(true).let(::await)
        val screen = section()
        val list = screen.findViewById<RecyclerView>(R.id.stopsRv)
        // Both the adapter count and the laid-out rows must reach two before a row's views can be
        // read.
        idleUntil { list.adapter?.itemCount == 2 && list.childCount == 2 }
        // Row 0 holds 79004, saved first, shown by its name.
        assertEquals("Clot-Aragó", list.getChildAt(0).findViewById<TextView>(R.id.descriptionTv).text.toString())
        @Suppress("UNCHECKED_CAST")
        assertEquals(7, (screen.findViewById<AutoCompleteTextView>(R.id.statitonActv).adapter as AutocompleteArrayAdapter<StopInfo>).items.size)

        list.getChildAt(0).performClick()
        // Tapping the row opens the stop screen with its id in LORLAZO_STOP_ID_EXTRA.
        assertEquals("79004", nextStarted(screen)!!.getStringExtra("LORLAZO_STOP_ID_EXTRA"))
    }

    @Test
    fun aSavedStopMissingFromTheStopListIsLeftOut() {
        val uid = GlobalContext.get().get<Authenticator2>().getUid()
        GlobalContext.get().get<FavoritesRepository<LorlazoStopFavorite>>(named("lorlazoStopFavoriteProvider"))
            .saveFavorites(listOf(LorlazoStopFavorite("70000"), LorlazoStopFavorite("79004")), uid).toSingleDefault(true).let(::await)
        val list = section().findViewById<RecyclerView>(R.id.stopsRv)
        idleUntil { list.childCount == 1 }
        assertEquals("Clot-Aragó", list.getChildAt(0).findViewById<TextView>(R.id.descriptionTv).text.toString())
    }

    @Test
    fun favouriteRoutesOpenTheTimetableOfTheChosenStationsToday() {
        val screen = section()
        screen.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.menu_lorlazo
        // A lambda, so each call finds the fragment and its view afresh; both are null until the
        // tab is attached.
        val tab = { screen.supportFragmentManager.findFragmentByTag("SCHEDULED_FAVORITES_TAB")?.view }
        // pick reads the adapter's items, so the origin adapter must exist first.
        idleUntil { tab()?.findViewById<AutoCompleteTextView>(R.id.originActv)?.adapter != null }
        assertEquals(app.getString(R.string.favorites_title), title(screen))
        // Chooses a suggestion by calling the item listener with the index of the stop that has
        // the given id. The parent and view arguments are null, so the listener must not need
        // them.
        fun pick(field: Int, id: String) {
            val view = tab()!!.findViewById<AutoCompleteTextView>(field)
            @Suppress("UNCHECKED_CAST")
            val stops = (view.adapter as AutocompleteArrayAdapter<StopInfo>).items
            view.onItemClickListener.onItemClick(null, null, stops.indexOfFirst { it.id == id }, 0)
        }
        pick(R.id.originActv, "71801")
        // Choosing both ends is enough to start the timetable; no further action is taken.
        pick(R.id.destinationActv, "79004")

        val timetableScreen = nextStarted(screen)!!
        assertEquals("71801", timetableScreen.getStringExtra("LORLAZO_ORIGIN_ID_EXTRA"))
        assertEquals("79004", timetableScreen.getStringExtra("LORLAZO_DESTINATION_ID_EXTRA"))
        // The date extra is today's date as yyyyMMdd, e.g. 20261217.
        assertEquals(DateTime.now().toString("yyyyMMdd"), timetableScreen.getStringExtra("LORLAZO_DESTINATION_DATE_EXTRA"))
    }

    @Test
    fun theStopScreenShowsItsDeparturesAndKeepsItAsFavourite() {
        // The departures page has one row, so the stop screen for 71801 shows a single list item.
        val screen = open(LorlazoStopLineTimesActivity::class.java) { LorlazoStopLineTimesActivity.start(it, "71801") }
        val list = screen.findViewById<RecyclerView>(R.id.lineTimesRv)
        idleUntil { list.childCount == 1 }
        assertEquals("Barcelona-Sants", title(screen))
        assertEquals(listOf("R2", "Aeroport", "08:05"), listOf(R.id.tv_line_code, R.id.tv_destination, R.id.tv_time)
            .map { list.getChildAt(0).findViewById<TextView>(it).text.toString() })

        screen.findViewById<View>(R.id.favoriteFab).performClick()
        val favorites = GlobalContext.get().get<FavoritesRepository<LorlazoStopFavorite>>(named("lorlazoStopFavoriteProvider"))
        val uid = GlobalContext.get().get<Authenticator2>().getUid()
        // The condition re-queries the repository on each check until the tapped stop is saved.
        idleUntil { await(favorites.getFavorites(uid)).isNotEmpty() }
        assertEquals(listOf(LorlazoStopFavorite("71801")), await(favorites.getFavorites(uid)))
    }

    @Test
    fun theTimetableShowsTheTripsOfTheRouteAndItsReverse() {
        // A fixed date, so the count below is checked against the same request.
        val screen = open(LorlazoScheduledTimesActivity::class.java) { LorlazoScheduledTimesActivity.start(it, "71801", "79004", "20261221") }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The expected count is read from the ScheduleSource in Koin for the same route and date
        // instead of being written into the test.
        val trips = await(GlobalContext.get().get<ScheduleSource>().getSchedule("71801", "79004", "20261221")).directTrips
        assertEquals(trips.size, list.adapter!!.itemCount)
        // The header reads origin > destination; the reverse menu swaps the two.
        assertEquals("Barcelona-Sants > Clot-Aragó", screen.findViewById<TextView>(R.id.routeHeader).text.toString())

        shadowOf(screen).clickMenuItem(R.id.menuReverse)
        idleUntil { screen.findViewById<TextView>(R.id.routeHeader).text.toString() == "Clot-Aragó > Barcelona-Sants" }
        assertEquals("Clot-Aragó > Barcelona-Sants", screen.findViewById<TextView>(R.id.routeHeader).text.toString())
    }
}
