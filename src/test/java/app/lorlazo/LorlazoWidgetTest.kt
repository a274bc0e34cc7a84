/*
 * Checks the Lorlazo real-time widget from creation to its rows under Robolectric. A widget is
 * created through the shadow AppWidgetManager, its configuration activity is driven to pick a
 * station, and the widget's RemoteViewsService factory is then asked for its rows. A local
 * HttpServer serves the departures page and records each posted station in stations, so the test
 * can check which fetches were made. The departures URL property is set before Koin starts without
 * sign-in, and tearDown undoes both.
 */
package app.lorlazo

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.RemoteViewsService
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.ui.AutocompleteArrayAdapter
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.lorlazo.lib.ui.LorlazoRealTimeWidgetConfigurationActivity
import com.alrofen.transit.lorlazo.lib.ui.widget.LorlazoRealTimeWidgetProvider
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeWidget
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.sun.net.httpserver.HttpServer
import contracts.CercaniasWidgetStore
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LorlazoWidgetTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Added to from the server's handler thread and read once the rows are loaded.
     */
    private val stations = mutableListOf<String>()
    // The departures page of the station asked for: one train from Barcelona-Sants, none elsewhere.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/departures/reload") { ex ->
            val station = ex.requestBody.readBytes().decodeToString().substringAfter("station=").substringBefore("&")
            stations += station
            // Only 71801 gets a train; any other station gets the header row alone.
            val row = if (station == "71801") "<tr><td>Aeroport</td><td>R2</td><td>25012</td><td>08:05</td><td>3</td></tr>" else ""
            val body = ("<div id=\"table-mobile-landscape\"><table id=\"plan-table\"><tr><th>Destino</th><th>Línea</th>" +
                "<th>Tren</th><th>Hora</th><th>Vía</th></tr>$row</table></div>").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        System.clearProperty("lorlazo.departures.url")
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theWidgetShowsTheDeparturesOfItsConfiguredStop() {
        System.setProperty("lorlazo.departures.url", "http://127.0.0.1:${server.address.port}/departures/reload")
        // The URL must be set before start so the departures source is built pointing at this
        // server.
        TestAppStart.start(app, signIn = false)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The returned id ties together the configuration intent, the widget store entry and the
        // factory's extras.
        val id = widgets.createWidget(LorlazoRealTimeWidgetProvider::class.java, R.layout.widget_lorlazo_real_time)

        // The host starts the configuration; the user picks Barcelona-Sants.
        val activity = Robolectric.buildActivity(LorlazoRealTimeWidgetConfigurationActivity::class.java,
            Intent(app, LorlazoRealTimeWidgetConfigurationActivity::class.java).putExtra(EXTRA_APPWIDGET_ID, id)).setup().get()
        val field = activity.findViewById<AutoCompleteTextView>(R.id.statitonActv)
        // Idled so the station list has reached the field's adapter before its items are read.
        shadowOf(getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val stops = (field.adapter as AutocompleteArrayAdapter<StopInfo>).items
        field.onItemClickListener.onItemClick(null, null, stops.indexOfFirst { it.id == "71801" }, 0)
        shadowOf(getMainLooper()).idle()

        // The configuration reports RESULT_OK to the host. The store holds exactly one widget,
        // pairing 71801 with this id, and the provider has already drawn the station name into the
        // widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(LorlazoRealTimeWidget("71801", id)), GlobalContext.get().get<CercaniasWidgetStore>().getWidgets())
        assertEquals("Barcelona-Sants", text(widgets.getViewFor(id), R.id.widgetStationTv))

        // The host asks the widget's list service for the rows.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(
            "com.alrofen.transit.lorlazo.lib.ui.widget.LorlazoRealTimeWidgetRemoteViewService") as Class<RemoteViewsService>)
        // The factory gets both the widget id and the station id as extras.
        val factory = service.onGetViewFactory(Intent().putExtra(EXTRA_APPWIDGET_ID, id)
            .putExtra(LorlazoRealTimeWidgetProvider.stationIdExtra, "71801"))
        // onCreate comes before onDataSetChanged, as RemoteViewsFactory expects.
        factory.onCreate()
        // The host asks for the data off the main thread.
        val loaded = Executors.newSingleThreadExecutor().submit { factory.onDataSetChanged() }
        // The main looper is drained while the worker runs, since the load may post work to it;
        // isDone turns true on success or failure.
        while (!loaded.isDone) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        // get rethrows any failure from onDataSetChanged wrapped in an ExecutionException.
        loaded.get()
        // Each RemoteViews is inflated against a throwaway FrameLayout so its three text views can
        // be read.
        val rows = (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
            .map { listOf(text(it, R.id.widgetRowLineTv), text(it, R.id.widgetRowDestinationTv), text(it, R.id.widgetRowTimeTv)) }

        // One entry means the departures page was fetched once during the whole test, for 71801.
        assertEquals(listOf("71801"), stations)
        assertEquals(listOf(listOf("R2", "Aeroport", "08:05")), rows)
    }
}
