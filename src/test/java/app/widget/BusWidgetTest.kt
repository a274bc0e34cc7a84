/*
 * Drives the bus home-screen widget end to end under Robolectric. configure() plays the host
 * adding a widget and the user saving the configuration screen. Each test then checks what that
 * save left behind: the stored widget, its rendered view, the arrival rows from the remote views
 * service, deletion, or a refused blank name. setUp starts the app, points the Koin base URL
 * property at a local TransitServer and binds TimeProvider to a fixed clock. tearDown destroys
 * every screen configure() built, then stops Koin and the server.
 */
package app.widget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.config2.AgencyConfigs
import app.di.AppModules
import app.route.overlay.SollaViaRealTimesProvider
import app.route.overlay.StaticDataProvider
import app.route.overlay.UserWidgetsProvider
import app.ui.AutocompleteArrayAdapter
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.widget.UnivTmbBusWidgetConfigurationActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.widget.UnivTmbBusWidgetProvider
import com.google.android.material.textfield.TextInputLayout
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.lib.ui.widget.UnivWidgetRemoteViewsService
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import result.Ok
import transit.dependencies.TimeProvider
import transitserver.TransitServer

@RunWith(RobolectricTestRunner::class)
class BusWidgetTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started as the instance is built; JUnit makes a new instance for each test, so each test
     * gets its own server, which tearDown stops.
     */
    private val server = TransitServer().start()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val zone = ZoneId.of("Europe/Madrid")
    /**
     * Controllers built by configure(), kept so tearDown can take each one through pause, stop and
     * destroy.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * A fixed instant at 10:00 in the Madrid zone, so the waits worked out in
     * refreshListsTheStopsArrivals do not depend on the real time.
     */
    private val clock = object : TimeProvider {
        override fun now(): Instant = ZonedDateTime.of(2026, 12, 24, 10, 0, 0, 0, zone).toInstant()
        override fun zone(): ZoneId = zone
    }

    @Before
    fun setUp() {
        TestAppStart.start(app)
        // Comes after the app start, because GlobalContext.get() needs a running Koin.
        GlobalContext.get().setProperty(AppModules.CONTAINER_BASE_URL, server.baseUrl)
        loadKoinModules(module { single<TimeProvider> { clock } })
    }

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        stopKoin()
        server.stop()
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Runs the main looper and sleeps 20 ms between checks, for at most 10 s; on timeout it
     * returns quietly and the next assertion reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The host adds a TMB widget and starts its configuration; the user picks stop TMB_1003, types the name, saves. */
    private fun configure(name: String): Pair<Int, Activity> {
        val id = widgets.createWidget(UnivTmbBusWidgetProvider::class.java, R.layout.widget_univ_bus)
        val intent = Intent(app, UnivTmbBusWidgetConfigurationActivity::class.java).putExtra(EXTRA_APPWIDGET_ID, id)
        // The controller is tracked before setup, so tearDown cleans the screen up even when a
        // later step throws.
        val activity = Robolectric.buildActivity(UnivTmbBusWidgetConfigurationActivity::class.java, intent).also { screens += it }
            .setup().get()
        val stopField = activity.findViewById<AutoCompleteTextView>(R.id.widgetStopAc)
        // The stop list is not in place right after setup, so picking a stop has to wait for the
        // adapter.
        idleUntil { stopField.adapter != null }
        @Suppress("UNCHECKED_CAST")
        val stops = (stopField.adapter as AutocompleteArrayAdapter<UnivUiStop>).items
        // Calls the item listener directly with the index of the wanted stop; if that stop is
        // missing, indexOfFirst gives -1.
        stopField.onItemClickListener.onItemClick(null, null, stops.indexOfFirst { it.stop.agencyAndIdString == "TMB_1003" }, 0)
        activity.findViewById<EditText>(R.id.widgetNameEt).setText(name)
        activity.findViewById<Button>(R.id.widgetSaveBt).performClick()
        // Runs the work the save button posted to the main thread before the caller checks any
        // result.
        shadowOf(getMainLooper()).idle()
        return id to activity
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun configuringATmbWidgetStoresAndRendersIt() {
        val (id, activity) = configure("Home")

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(EXTRA_APPWIDGET_ID, -1))
        val stored = koin<UserWidgetsProvider>().getWidget(id)!!
        assertEquals(UnivAgencyAndId("TMB_1003"), stored.stopId)
        assertEquals(AgencyConfigs.tmbAgency, stored.agencyAndType)
        val view = widgets.getViewFor(id)
        // The route part is empty, so the title is just the name followed by the separator.
        assertEquals("Home - ", text(view, R.id.widgetRouteName))
        assertEquals(app.getString(R.string.widget_loading_message), text(view, R.id.widgetMessage))
        // ushr 24 keeps the top byte of the ARGB color, so 0xFF means the head text is fully
        // opaque.
        assertEquals(0xFF, view.findViewById<TextView>(R.id.widgetHead).currentTextColor ushr 24)
    }

    @Test
    fun refreshListsTheStopsArrivals() {
        val (id, _) = configure("Home")
        widgets.getViewFor(id).findViewById<View>(R.id.widgetRefreshIcon).performClick()
        shadowOf(getMainLooper()).idle()
        // The refresh click must reach the render step, which shows up as a renderProgress entry
        // in TestAppStart.logs.
        assertTrue(TestAppStart.logs.any { it.startsWith("renderProgress") })

        val factory = Robolectric.setupService(UnivWidgetRemoteViewsService::class.java)
            .onGetViewFactory(Intent().putExtra(EXTRA_APPWIDGET_ID, id))
        factory.onCreate()
        factory.onDataSetChanged()
        factory.onDataSetChanged()
        // Each RemoteViews row is inflated into a throwaway FrameLayout so that its three texts
        // can be read.
        val rows = (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
            .map { listOf(text(it, R.id.arrivalRouteTv), text(it, R.id.arrivalHeadTv), text(it, R.id.arrivalTimeTv)) }

        // Builds the expected rows from SollaViaRealTimesProvider and StaticDataProvider taken
        // from Koin, with one row per arrival across every route at the stop.
        val expected = runBlocking {
            val realTimes = (koin<SollaViaRealTimesProvider>().fetch(UnivAgencyAndId("TMB_1003"), AgencyConfigs.tmbAgency) as Ok).value
            realTimes.stopInRouteRealTimesList.flatMap { inRoute ->
                val route = (koin<StaticDataProvider>().getRoute(AgencyConfigs.tmbAgency, inRoute.toAgencyAndId()) as Ok).value
                // 36_000 is 10 h × 3600 s, the fixed clock's hour, so each arrival second becomes
                // a wait in seconds.
                inRoute.realTimeArrivalDataList.map { Triple(route.humanId, inRoute.head, it.arrivalTimeSeconds - 36_000) }
            }.sortedBy { it.third }.map { (route, head, wait) ->
                listOf(route, head, when { wait > 2700 -> "+45m"; wait > 1800 -> "+30m"; wait > 60 -> "${wait / 60 + 1}m"; else -> ">>>" })
            }
        }
        // There must be more than one row, so the sort order is really compared.
        assertTrue(expected.size > 1)
        assertEquals(expected, rows)
    }

    @Test
    fun deletingTheWidgetRemovesIt() {
        val (id, _) = configure("Home")
        // Sends the provider the broadcast a host sends when a widget is removed.
        widgets.getAppWidgetProviderFor(id)
            .onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(EXTRA_APPWIDGET_ID, id))

        assertNull(koin<UserWidgetsProvider>().getWidget(id))
    }

    @Test
    fun configuringWithNoNameIsRefused() {
        // A name made of only a space counts as empty: the screen cancels, shows the empty-name
        // error on the field, and stores nothing.
        val (id, activity) = configure(" ")

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.widget_empty_name), activity.findViewById<TextInputLayout>(R.id.widgetNameTil).error)
        assertNull(koin<UserWidgetsProvider>().getWidget(id))
    }
}
