/*
 * Tests LorlazoRealTimeRepositoryImpl against an in-process HTTP server. Each departures call
 * writes an HTML table into page, points the repository at the server through a system property,
 * subscribes to getRealTimes and polls until a result arrives. The server handler stores the
 * posted form body in form and answers with page, so the helper can also check which station was
 * requested. The two tests feed tables whose columns differ and compare the parsed
 * LorlazoLineTimes.
 */
package app.lorlazo

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoLineTimes
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeData
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LorlazoRealTimeRepositoryTest {
    /**
     * Written by the test thread and read by the server's handler thread on each request.
     */
    private var page = ""
    /**
     * Filled by the handler with the raw request body so the helper can inspect the posted
     * station.
     */
    private var form = ""
    /**
     * Port 0 lets the system choose a free port; the real one is read back from server.address
     * when the URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/departures/reload") { ex ->
            form = ex.requestBody.readBytes().decodeToString()
            val body = page.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        // Stops without a delay and clears the property so no later test reaches this closed
        // server.
        server.stop(0)
        System.clearProperty("lorlazo.departures.url")
    }

    private fun departures(headers: List<String>, vararg rows: List<String>): LorlazoRealTimeData {
        page = "<div id=\"table-mobile-landscape\"><table id=\"plan-table\"><tr>" + headers.joinToString("") { "<th>$it</th>" } +
            "</tr>" + rows.joinToString("") { r -> r.joinToString("", "<tr>", "</tr>") { "<td>$it</td>" } } + "</table></div>"
        // Set before the repository is built and queried.
        System.setProperty("lorlazo.departures.url", "http://127.0.0.1:${server.address.port}/departures/reload")
        var result: Result<LorlazoRealTimeData>? = null
        LorlazoRealTimeRepositoryImpl(ApplicationProvider.getApplicationContext()).getRealTimes("71801")
            .subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        // Polls for up to ten seconds, draining the Robolectric main looper each pass since
        // delivery may be posted there; on timeout result stays null and the !! below fails.
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The body must begin with the station field, e.g. station=71801& followed by further
        // fields.
        assertEquals(true, form.startsWith("station=71801&"))
        return result!!.getOrThrow()
    }

    @Test
    fun readsTheLayoutWithDestinoInTheThirdColumn() {
        val data = departures(listOf("Hora", "Tren", "Destino"), listOf("Aeroport", "08:05", "R2"))
        // Under this three-header layout the cells go by position, not header text. Aeroport
        // becomes the destination, 08:05 the time and R2 the line. The first field stays empty
        // because there is no Vía column.
        assertEquals(LorlazoRealTimeData("71801", listOf(LorlazoLineTimes("", "Aeroport", "R2", "08:05"))), data)
    }

    @Test
    fun readsTheOtherLayout() {
        // With five headers, the Vía cell (3 or 1) fills the first field and the Tren number
        // (15001) appears nowhere in the result.
        val data = departures(listOf("Destino", "Línea", "Tren", "Hora", "Vía"),
            listOf("Aeroport", "R2", "15001", "08:05", "3"), listOf("Maçanet", "R1", "15002", "08:09", "1"))
        assertEquals(listOf(LorlazoLineTimes("3", "Aeroport", "R2", "08:05"), LorlazoLineTimes("1", "Maçanet", "R1", "08:09")),
            data.lineTimes)
    }
}
