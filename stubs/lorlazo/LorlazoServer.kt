// Stand-in for the Rodalies servers the lorlazo section reads: the live departures page
// (https://elcanoweb.adif.es/departures/reload, POST station=...) and the timetable page
// (https://horarios.renfe.com/cer/hjcer310.jsp?...&o=&d=&df=yyyyMMdd), on 127.0.0.1. Both pages are
// computed from stubs/lorlazo/timetable.csv and its station names in stations.csv: departures of the
// next hour from the request time, and the direct or one-transfer trips of the requested date (half
// as many trains at weekends).
package stubs.lorlazo

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Serves two HTML pages on a random loopback port, both built from the CSV routes: each route
 * starts every headway minutes from its first to its last start, and every other headway at
 * weekends. The departures page lists, for the posted station, the trains of routes where it is
 * not the final stop that reach it within the next 60 minutes, Madrid time, numbered from 10000
 * per route. The timetable page lists the direct trips on the requested date or, failing that, the
 * first transfer stop that has connections, each taking the next later train of the second route.
 */
class LorlazoServer(file: File = File("stubs/lorlazo/timetable.csv")) {
    private class Route(val line: String, val destination: String, val headway: Int, val first: Int, val last: Int,
                        val stops: List<Pair<String, Int>>, val track: Int) {
        fun offset(stop: String) = stops.firstOrNull { it.first == stop }?.second
        fun starts(weekend: Boolean) = (first..last step (if (weekend) headway * 2 else headway)).toList()
    }

    private val routes = file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.mapIndexed { i, row ->
        val c = row.split(",")
        Route(c[0], c[1], c[2].toInt(), minutes(c[3]), minutes(c[4]),
            c[5].split(";").map { s -> s.substringBefore(":") to s.substringAfter(":").toInt() }, i % 2 + 1)
    }
    private val names = File(file.parentFile, "stations.csv").readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        .associate { it.substringBefore(",") to it.substringAfter(",") }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The URLs to set as lorlazo.departures.url and lorlazo.schedule.url. */
    val departuresUrl: String get() = "http://127.0.0.1:${server.address.port}/departures/reload"
    val scheduleUrl: String get() = "http://127.0.0.1:${server.address.port}/cer/hjcer310.jsp"

    fun start(): LorlazoServer {
        server.createContext("/departures/reload") { ex -> answer(ex, departures(params(ex.requestBody.readBytes().decodeToString())["station"].orEmpty())) }
        server.createContext("/cer/hjcer310.jsp") { ex ->
            val p = params(ex.requestURI.rawQuery.orEmpty())
            answer(ex, timetable(p["o"].orEmpty(), p["d"].orEmpty(), LocalDate.parse(p["df"], DateTimeFormatter.BASIC_ISO_DATE)))
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun departures(station: String): String {
        val now = LocalTime.now(ZoneId.of("Europe/Madrid")).let { it.hour * 60 + it.minute }
        val weekend = LocalDate.now(ZoneId.of("Europe/Madrid")).dayOfWeek >= DayOfWeek.SATURDAY
        val rows = routes.filter { r -> r.offset(station).let { it != null && it < r.stops.last().second } }.flatMap { r ->
            r.starts(weekend).mapIndexed { n, start -> Triple(r, start + r.offset(station)!!, 10000 + n) }
        }.filter { it.second in now..now + 60 }.sortedBy { it.second }
        return "<html><body><div id=\"table-mobile-landscape\"><table id=\"plan-table\">" +
            "<tr><th>Destino</th><th>Línea</th><th>Tren</th><th>Hora</th><th>Vía</th></tr>" +
            rows.joinToString("") { (r, time, train) -> cells(r.destination, r.line, "$train", hhmm(time), "${r.track}") } +
            "</table></div></body></html>"
    }

    private fun timetable(origin: String, destination: String, date: LocalDate): String {
        val weekend = date.dayOfWeek >= DayOfWeek.SATURDAY
        fun leg(r: Route, from: String, to: String) = r.offset(from)?.let { a -> r.offset(to)?.takeIf { it > a }?.let { a to it } }
        val direct = routes.mapNotNull { r -> leg(r, origin, destination)?.let { r to it } }.flatMap { (r, leg) ->
            r.starts(weekend).map { s -> Triple(r.line, s + leg.first, s + leg.second) }
        }.sortedBy { it.second }
        val rows = if (direct.isNotEmpty()) {
            "<tr><th>Línea</th><th></th><th>Salida</th><th>Llegada</th><th>Tiempo</th></tr>" +
                direct.joinToString("") { (line, dep, arr) -> cells(line, "", hhmm(dep), hhmm(arr), duration(arr - dep)) }
        } else transfers(origin, destination, weekend)
        return "<html><body><table>$rows</table></body></html>"
    }

    private fun transfers(origin: String, destination: String, weekend: Boolean): String {
        for (a in routes) for (b in routes) for ((t, _) in a.stops) {
            val first = a.offset(origin)?.takeIf { it < a.offset(t)!! } ?: continue
            val second = b.offset(t)?.let { x -> b.offset(destination)?.takeIf { it > x }?.let { x to it } } ?: continue
            if (t == origin || t == destination) continue
            val trips = a.starts(weekend).mapNotNull { s ->
                val arrT = s + a.offset(t)!!
                b.starts(weekend).map { it + second.first }.firstOrNull { it > arrT }?.let { depT ->
                    cells(a.line, hhmm(s + first), hhmm(arrT), hhmm(depT), b.line, hhmm(depT - second.first + second.second),
                        duration(depT - second.first + second.second - s - first))
                }
            }
            if (trips.isEmpty()) continue
            return "<tr><th>Transbordo</th></tr>" + cells(names.getValue(t)) + "<tr><th>Línea</th></tr>" + trips.joinToString("")
        }
        return cells("No hay trenes para este trayecto")
    }

    private fun cells(vararg c: String) = c.joinToString("", "<tr>", "</tr>") { "<td>$it</td>" }
    private fun minutes(hhmm: String) = hhmm.substringBefore(":").toInt() * 60 + hhmm.substringAfter(":").toInt()
    private fun hhmm(m: Int) = "%02d:%02d".format(m / 60 % 24, m % 60)
    private fun duration(m: Int) = "%d.%02d".format(m / 60, m % 60)
    private fun params(q: String) = q.split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun answer(ex: HttpExchange, html: String) {
        val body = html.toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }
}
