/*
 * Tests LorlazoScheduleParser.parseSchedule on small HTML tables parsed with Jsoup. row builds one
 * tr of td cells, and parse wraps the given rows in a table under a single Línea header, using a
 * fixed origin, destination and date. Tables of trip rows alone come out as direct trips. A
 * leading row of one or two station names, followed by a Salida header row, gives one or two
 * transfers. A table with no trip rows throws LineException.
 */
package app.lorlazo

import app.lines.LineException
import app.lorlazo.html.LorlazoScheduleParser
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2.RouteTypeV2
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LorlazoScheduleParserTest {
    private fun row(vararg cells: String) = cells.joinToString("", "<tr>", "</tr>") { "<td>$it</td>" }
    private fun parse(vararg rows: String) = LorlazoScheduleParser.parseSchedule(
        Jsoup.parse("<table><tr><th>Línea</th></tr>${rows.joinToString("")}</table>"), "71801", "78804", "20261217")

    @Test
    fun directTrips() {
        // Direct rows carry line, a marker, departure, arrival and duration; CIVIS in the marker
        // gives civis true, an empty cell false.
        val info = parse(row("R2", "CIVIS", "08:00", "08:30", "0:30"), row("R2", "", "09:00", "09:30", "0:30"))
        assertEquals(RouteTypeV2.Direct, info.routeType)
        assertEquals(listOf("08:00", "09:00"), info.directTrips.map { it.departureTime })
        assertEquals(listOf(true, false), info.directTrips.map { it.civis })
    }

    @Test
    fun oneTransferTrips() {
        // Seven cells: first line, departure, arrival at the transfer, onward departure, second
        // line, final arrival 08:50 and duration.
        val info = parse(row("Barcelona-Sants"), "<tr><th>Salida</th></tr>",
            row("R2", "08:00", "08:20", "08:25", "R4", "08:50", "0:50"))
        assertEquals(RouteTypeV2.SingleTransfer, info.routeType)
        assertEquals(listOf("Barcelona-Sants"), info.transfers)
        val trip = info.singleTransferTrips.single()
        assertEquals(listOf("R2", "08:00", "R4", "08:50"), listOf(trip.line, trip.departureTime, trip.line2, trip.arrivalTime2))
    }

    @Test
    fun twoTransferTrips() {
        // Each leg here has an empty cell after its line; the last time, 09:20, becomes
        // arrivalTime3.
        val info = parse(row("Barcelona-Sants", "Arc de Triomf"), "<tr><th>Salida</th></tr>",
            row("R2", "", "08:00", "08:20", "08:25", "R4", "", "08:50", "08:55", "R3", "", "09:20"))
        assertEquals(RouteTypeV2.DoubleTransfer, info.routeType)
        assertEquals(listOf("Barcelona-Sants", "Arc de Triomf"), info.transfers)
        val trip = info.doubleTransferTrips.single()
        assertEquals(listOf("R2", "R4", "R3", "09:20"), listOf(trip.line, trip.line2, trip.line3, trip.arrivalTime3))
    }

    @Test
    fun pageWithoutTripsIsAnError() {
        // A lone text row with no trips raises LineException instead of yielding empty lists.
        val error = runCatching { parse(row("No hay trenes para este trayecto")) }.exceptionOrNull()
        assertTrue(error is LineException)
    }
}
