/*
 * Opens the bus and FGC section activities and the second-level screens the way the app starts
 * them: a start function runs on a host activity, and the intent it starts is replayed. The
 * screens run against a local TransitServer, with the clock fixed at 10:00 local. Every activity
 * controller built is recorded in screens and torn down newest first after the test, before Koin
 * and the server stop. Asynchronous loads are awaited with idleUntil, which loops the main looper
 * with real sleeps for up to ten seconds. Row contents are read by measuring the recycler into a
 * fixed size and collecting the text of every TextView inside each row.
 */
package app.routes

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.config2.AgencyConfigs
import app.di.AppModules
import app.route.overlay.StaticDataProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.AllBusSectionActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.fgc.FgcSectionActivity
import com.github.piasy.biv.view.BigImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.lib.ui.DefaultSecondLevelActivity
import items.RealTimeItem
import items.ScheduledItem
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import result.Ok
import routes.RouteType
import transit.dependencies.TimeProvider
import transitserver.TransitServer

/**
 * The bus and FGC sections and the second-level screens, started as the app starts them, on the
 * transit server's replacement at 10:00 on a weekday.
 */
@RunWith(RobolectricTestRunner::class)
class TransitSectionsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started with the test instance. setUp points the Koin container URL at it, and tearDown
     * stops it.
     */
    private val server = TransitServer().start()
    private val zone = ZoneId.of("Europe/Madrid")
    /**
     * Controllers of every activity built here, in build order, so tearDown can destroy the newest
     * first.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    private val clock = object : TimeProvider {
        // A fixed instant, so scheduled and real-time results do not depend on when the test runs.
        override fun now(): Instant = ZonedDateTime.of(2026, 12, 23, 10, 0, 0, 0, zone).toInstant()
        override fun zone(): ZoneId = zone
    }

    @Before
    fun setUp() {
        TestAppStart.start(app)
        // The container URL is set as a Koin property after the app graph starts, and the clock
        // module is loaded on top of the app's modules.
        GlobalContext.get().setProperty(AppModules.CONTAINER_BASE_URL, server.baseUrl)
        loadKoinModules(module { single<TimeProvider> { clock } })
    }

    @After
    fun tearDown() {
        // Newest first means a screen goes before the host that opened it, and all screens go
        // before Koin and the server stop.
        screens.reversed().forEach { it.pause().stop().destroy() }
        stopKoin()
        server.stop()
    }

    /**
     * Polls on real time, not looper time. Each pass runs queued main-thread work and then sleeps
     * 20 ms so background loads can progress. After ten seconds the assert fails with its message.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    /** Runs a start function from a host screen and opens the activity it asked for. */
    private fun open(start: (Activity) -> Unit): FragmentActivity {
        // The host is recorded too, so tearDown destroys it as well.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { screens += it }.setup().get()
        start(host)
        return openStarted(host)
    }

    @Suppress("UNCHECKED_CAST")
    private fun openStarted(from: Activity): FragmentActivity {
        // The class is loaded from the intent's component name, so any screen the host asked for
        // can be built with that same intent.
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
    }

    /**
     * The !! makes a missing tag fail right here rather than later with a null.
     */
    private fun FragmentActivity.fragment(tag: String): Fragment = supportFragmentManager.findFragmentByTag(tag)!!

    private fun RecyclerView.rows(): List<View> {
        // Measuring to 1080 by 4000 px and laying out makes the recycler bind rows as children
        // before they are read. Rows beyond that height are not returned.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Collects TextView texts depth first in child order. For a route row, the first entry is
     * therefore its route name, as the asserts below expect.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun selectTab(section: FragmentActivity, tabId: Int) {
        // Setting selectedItemId notifies the selection listener, and idling then runs the
        // fragment switch.
        section.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = tabId
        shadowOf(getMainLooper()).idle()
    }

    private fun mapOf(fragment: Fragment, mapId: Int): GoogleMap {
        // The !! requires the callback to have run by the time getMapAsync returns.
        var map: GoogleMap? = null
        (fragment.childFragmentManager.findFragmentById(mapId) as SupportMapFragment).getMapAsync { map = it }
        return map!!
    }

    private fun uiStop(id: String): UnivUiStop = runBlocking {
        // The stop screens take a UnivUiStop, so one is loaded through the same provider and
        // picked by id.
        val stops = GlobalContext.get().get<StaticDataProvider>().getStops(listOf(AgencyConfigs.tmbAgency))
        (stops as Ok).value.first { it.stop.agencyAndIdString == id }
    }

    @Test
    fun routeListsShowTheSectionsRoutesAndOpenTheAgencysSecondLevel() {
        val bus = open { AllBusSectionActivity.start(it) }
        selectTab(bus, R.id.tab_all_bus_routes)
        val busList = bus.fragment("RoutesListTab").requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { busList.adapter!!.itemCount == 4 }
        val busRows = busList.rows()
        // Four routes whose order is not asserted, so both sides are sorted before comparing.
        assertEquals(listOf("V15", "H10", "94", "95").sorted(), busRows.map { it.texts().first() }.sorted())
        busRows.first { it.texts().first() == "V15" }.performClick()
        shadowOf(getMainLooper()).idle()
        val shape = shadowOf(bus).nextStartedActivity
        assertEquals("route_trip_shape", shape.getStringExtra("second_level_type"))
        // A bus route opens the shape second level and carries the route's agency-prefixed id.
        assertEquals("TMB_V15", shape.getStringExtra("route_id"))

        val fgc = open { FgcSectionActivity.start(it) }
        selectTab(fgc, R.id.tab_fgc_routes)
        val fgcList = fgc.fragment("RoutesListTab").requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { fgcList.adapter!!.itemCount == 2 }
        // FGC lists two routes, and L6 opens the poster second level instead of the shape map.
        fgcList.rows().first { it.texts().first() == "L6" }.performClick()
        shadowOf(getMainLooper()).idle()
        val posters = shadowOf(fgc).nextStartedActivity
        assertEquals("route_trip_poster", posters.getStringExtra("second_level_type"))
        assertEquals("FGC_L6", posters.getStringExtra("route_id"))
    }

    @Test
    fun stopTimesShowRealTimeAndScheduledRows() {
        val screen = open { DefaultSecondLevelActivity.startStopRouteTimes(it, R.style.AllBusTheme, uiStop("TMB_1003")) }
        val list = screen.fragment("ShowStopRouteTimesTag").requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until at least one scheduled row is in the adapter's list, then reads that list
        // directly instead of laid-out rows.
        idleUntil { (list.adapter as adapters.StopRoutesAdapter).currentList.any { it is ScheduledItem } }
        val rows = (list.adapter as adapters.StopRoutesAdapter).currentList
        // The real-time rows cover both routes serving TMB_1003.
        assertEquals(setOf("V15", "H10"), rows.filterIsInstance<RealTimeItem>().map { it.times.route.humanId }.toSet())
        val scheduled = rows.filterIsInstance<ScheduledItem>().map { it.time.time }
        assertEquals(scheduled.sorted(), scheduled)
        // Scheduled rows are in time order, and the earliest is after 09:55, five minutes before
        // the clock's 10:00.
        assertTrue(scheduled.first().isAfter(ZonedDateTime.of(2026, 12, 23, 9, 55, 0, 0, zone)))
    }

    @Test
    fun aFavouriteAddedOnTheStopIsListedRenamedAndDeleted() {
        val stop = open { DefaultSecondLevelActivity.startStopRouteTimes(it, R.style.AllBusTheme, uiStop("TMB_1003")) }
        val fab = stop.findViewById<View>(R.id.favoriteFab)
        // The button is clicked only once it is visible, after the stop screen has loaded.
        idleUntil { fab.visibility == View.VISIBLE }
        fab.performClick()
        shadowOf(getMainLooper()).idle()

        val bus = open { AllBusSectionActivity.start(it) }
        // The section opens on its stop favourites tab without a tab switch, and the new favourite
        // must appear there.
        val list = bus.fragment("StopFavoritesTab").requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter!!.itemCount == 1 }
        // Until renamed, the favourite is listed under the stop's name.
        assertEquals("Pl. Catalunya", list.rows().single().texts().first())

        list.rows().single().performLongClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.editButton).performClick()
        // The long click opened an options dialog, and edit leads to a rename dialog. 300 ms of
        // looper time lets delayed work run before waiting for the rename field.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.editText) != null }
        val rename = ShadowDialog.getLatestDialog() as MaterialDialog
        rename.findViewById<TextInputEditText>(R.id.editText).setText("Home")
        rename.getActionButton(WhichButton.POSITIVE).performClick()
        // The new label replaces the stop name in the same single row.
        idleUntil { list.rows().singleOrNull()?.texts()?.first() == "Home" }

        list.rows().single().performLongClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.deleteButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteButton).performClick()
        // Once deleteButton is gone, the latest dialog is the confirmation, and its positive
        // button removes the favourite.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.deleteButton) == null }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { list.adapter!!.itemCount == 0 }
        // With no favourites left, the empty-state help is shown.
        assertEquals(View.VISIBLE, bus.findViewById<View>(R.id.noFavoritesHelpRootLl).visibility)
    }

    /**
     * Native graphics mode gives real bitmap and canvas drawing, which the poster view needs
     * before it can report ready.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postersScreenMovesToTheNextPoster() {
        val screen = open { DefaultSecondLevelActivity.startRouteTripPosters(it, R.style.FgcTheme, UnivAgencyAndId("FGC_L6"), RouteType.FgcMainLine.value) }
        val next = screen.findViewById<View>(R.id.directionFab)
        idleUntil { next.visibility == View.VISIBLE }
        // Each loaded image URL is recorded in TestAppStart.logs, so the shown poster is followed
        // by log entries, starting at index 0.
        assertTrue(TestAppStart.logs.contains("BIG ${server.baseUrl}/poster-images/FGC_L6_0.png"))
        val poster = screen.findViewById<BigImageView>(R.id.bigImageBiv)
        val canvas = Canvas(Bitmap.createBitmap(poster.width, poster.height, Bitmap.Config.ARGB_8888))
        // The poster is drawn onto a bitmap of its own size each round until ssiv reports ready,
        // and only then is next pressed.
        idleUntil { poster.draw(canvas); poster.ssiv?.isReady == true }
        next.performClick()
        shadowOf(getMainLooper()).idle()
        // After next, the poster with index 1 is loaded and the button stays visible.
        assertTrue(TestAppStart.logs.contains("BIG ${server.baseUrl}/poster-images/FGC_L6_1.png"))
        assertEquals(View.VISIBLE, next.visibility)
    }

    @Test
    fun shapeMapDrawsTheRouteAndOpensAStopFromItsMarker() {
        val screen = open { DefaultSecondLevelActivity.startIxdeFen(it, R.style.AllBusTheme, UnivAgencyAndId("TMB_V15"), RouteType.BusMode.value) }
        // The map belongs to the child map fragment inside the shape fragment.
        val map = mapOf(screen.fragment("ShowIxdeFenTag"), R.id.route_shapes_fragment_map)
        idleUntil { map.polylines.size == 1 }
        // Only markers tagged with a UnivUiStop are stops, so any other marker on the map is
        // ignored.
        val stops = map.markers.filter { it.tag is UnivUiStop }
        assertEquals(listOf("TMB_1001", "TMB_1002", "TMB_1003"), stops.map { (it.tag as UnivUiStop).stop.agencyAndIdString })
        // The last stop's info window opens stop times inside this same screen, as a fragment with
        // the ShowStopRouteTimesTag tag.
        map.onInfoWindowClickListener!!.onInfoWindowClick(stops.last())
        idleUntil { screen.supportFragmentManager.findFragmentByTag("ShowStopRouteTimesTag") != null }
    }

    @Test
    fun stopsMapShowsTheStopsInViewAndOpensOne() {
        val bus = open { AllBusSectionActivity.start(it) }
        selectTab(bus, R.id.tab_all_bus_stops_map)
        val map = mapOf(bus.fragment("EvroTixTab"), R.id.map)
        idleUntil { map.markers.isNotEmpty() }
        // The markers are the stops in the map's view, from both TMB and AMB, so containsAll is
        // used rather than an exact list.
        val inView = map.markers.map { (it.tag as UnivUiStop).stop.agencyAndIdString }
        assertTrue(inView.containsAll(listOf("TMB_1002", "TMB_1003", "AMB_2001")))
        map.onInfoWindowClickListener!!.onInfoWindowClick(map.markers.first { (it.tag as UnivUiStop).stop.agencyAndIdString == "TMB_1003" })
        shadowOf(getMainLooper()).idle()
        // On this map a stop opens the stop_route_times second level as a new activity.
        assertEquals("stop_route_times", shadowOf(bus).nextStartedActivity.getStringExtra("second_level_type"))
    }
}
