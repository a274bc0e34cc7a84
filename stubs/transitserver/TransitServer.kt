/*
 * Stand-in for the app's transit server (https://functions.app.example): an HTTP server on
 * 127.0.0.1 that answers, per agency container, the routes, stops and encoded shapes, and per stop
 * the scheduled and real-time times, all computed from the GTFS-like tables in
 * stubs/transitserver/data (routes, stops, shapes, trips, stop times, frequencies, calendars and
 * calendar exceptions) for the date and time of the request. Poster URLs point at plain
 * placeholder PNGs that it serves too.
 */
package transitserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Serves JSON and PNG answers on a random loopback port, rereading the CSV tables on each request.
 * The first path segment picks the agency whose prefix it starts with, and the rest of that
 * segment chooses Container, ScheduledTimes or RealTimes. Container gives a route type's routes
 * with their stops and polyline-encoded shapes. ScheduledTimes gives a stop's departures for the
 * day, grouped by route and headsign. RealTimes gives the departures of the next 3600 seconds,
 * each late by 0 to 240 seconds according to the trip id's hash and the minute. Its image form is
 * a PNG that grows 20 pixels taller per list. Departure times come only from frequencies rows:
 * from the start to the end second in headway steps, plus the stop's offset in the trip. Ids take
 * the form agency_local. An unknown path gives 404, and any exception, such as a missing t or date
 * parameter, gives 500 with the exception text. Poster URLs name solid PNGs in each route's
 * colour.
 */
class TransitServer(
    private val dataDir: File = File(System.getProperty("transit_server_data", "stubs/transitserver/data"))
) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): TransitServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private class Answer(val code: Int, val type: String, val body: ByteArray)

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            answer(exchange) ?: Answer(404, "text/plain", "not found".toByteArray())
        } catch (e: Exception) {
            Answer(500, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.code, answer.body.size.toLong())
        exchange.responseBody.use { it.write(answer.body) }
    }

    private fun answer(exchange: HttpExchange): Answer? {
        val segments = exchange.requestURI.path.trim('/').split('/')
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (segments[0] == "poster-images" && segments.size == 2) return posterImage(segments[1].removeSuffix(".png"))
        val agency = table("agencies").firstOrNull { segments[0].startsWith(it["prefix"]!!) } ?: return null
        val data = AgencyData(agency["agency"]!!, ZoneId.of(agency["zone"]!!))
        val type = query["t"]?.toInt()
        return when (segments[0].removePrefix(agency["prefix"]!!)) {
            "Container" -> when {
                segments.size == 1 -> json(data.container(type!!, LocalDate.parse(query["date"])))
                segments.size == 3 && segments[1] == "posters" ->
                    data.posters(segments[2], "http://" + exchange.requestHeaders.getFirst("Host"))?.let(::json)
                else -> null
            }
            "ScheduledTimes" -> if (segments.size == 2) {
                data.scheduled(segments[1], type!!, LocalDate.parse(query["date"]))?.let(::json)
            } else null
            "RealTimes" -> {
                val time = Instant.ofEpochSecond(query["time"]!!.toLong())
                val realTimes = data.realTimes(segments.getOrElse(1) { "" }, type!!, time)
                when {
                    realTimes == null -> null
                    segments.size == 2 -> json(realTimes)
                    segments.size == 3 && segments[2] == "image" ->
                        Answer(200, "image/png", png(120, 20 + 20 * (realTimes["rtl"] as List<*>).size, 0x607D8B))
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun json(value: Any) = Answer(200, "application/json", json.toJson(value).toByteArray())

    private fun posterImage(name: String): Answer? {
        val route = table("routes").firstOrNull { name.startsWith(it["agency"] + "_" + it["route"] + "_") } ?: return null
        return Answer(200, "image/png", png(60, 80, route["color"]!!.toInt(16)))
    }

    /** Rows of data/<name>.csv as maps keyed by the header's column names. */
    private fun table(name: String): List<Map<String, String>> {
        val lines = File(dataDir, "$name.csv").readLines().filter { it.isNotBlank() }
        val header = lines.first().split(',')
        return lines.drop(1).map { header.zip(it.split(',')).toMap() }
    }

    private inner class AgencyData(val agency: String, val zone: ZoneId) {
        private fun rows(name: String) = table(name).filter { it["agency"] == agency }
        private fun id(local: String) = "${agency}_$local"
        private val routes = rows("routes")
        private val stops = rows("stops")
        private val trips = rows("trips")
        private val stopTimes = rows("stop_times").groupBy { it["trip"]!! }

        private fun activeServices(date: LocalDate): Set<String> {
            val byCalendar = rows("calendar").filter {
                !date.isBefore(LocalDate.parse(it["start_date"])) && !date.isAfter(LocalDate.parse(it["end_date"])) &&
                    it["days"]!![date.dayOfWeek.value - 1] == '1'
            }.map { it["service"]!! }
            val exceptions = rows("calendar_dates").filter { LocalDate.parse(it["date"]) == date }
            return byCalendar.toSet() + exceptions.filter { it["exception_type"] == "1" }.map { it["service"]!! } -
                exceptions.filter { it["exception_type"] == "2" }.map { it["service"]!! }.toSet()
        }

        private fun tripsOn(date: LocalDate, type: Int): List<Map<String, String>> {
            val services = activeServices(date)
            val routeIds = routes.filter { it["type"]!!.toInt() == type }.map { it["route"] }
            return trips.filter { it["service"] in services && it["route"] in routeIds }
        }

        /** Seconds since midnight at which a trip leaves a stop, from the trip's frequencies. */
        private fun times(trip: Map<String, String>, stop: String): List<Int> {
            val offset = stopTimes[trip["trip"]]!!.firstOrNull { it["stop"] == stop }?.get("offset_secs")?.toInt()
                ?: return emptyList()
            return rows("frequencies").filter { it["trip"] == trip["trip"] }.flatMap {
                (it["start_secs"]!!.toInt() until it["end_secs"]!!.toInt() step it["headway_secs"]!!.toInt()).map { s -> s + offset }
            }
        }

        private fun routeJson(route: Map<String, String>, date: LocalDate) = mapOf(
            "t" to route["type"]!!.toInt(), "i" to id(route["route"]!!), "h" to route["short"], "c" to route["color"],
            "n" to route["name"],
            "mts" to tripsOn(date, route["type"]!!.toInt()).filter { it["route"] == route["route"] }
                .distinctBy { it["direction"] + it["head"] }.map { trip ->
                    mapOf(
                        "ri" to id(route["route"]!!), "d" to trip["direction"]!!.toInt(), "h" to trip["head"],
                        "sis" to stopTimes[trip["trip"]]!!.map { id(it["stop"]!!) }, "shi" to id(trip["shape"]!!)
                    )
                }
        )

        fun container(type: Int, date: LocalDate): Map<String, Any> {
            val elements = routes.filter { it["type"]!!.toInt() == type }.map { route ->
                val routeTrips = trips.filter { it["route"] == route["route"] }
                val stopIds = routeTrips.flatMap { trip -> stopTimes[trip["trip"]]!!.map { it["stop"]!! } }.distinct()
                mapOf(
                    "r" to routeJson(route, date),
                    "sts" to stopIds.map { stopId -> stops.first { it["stop"] == stopId } }.map {
                        mapOf("i" to id(it["stop"]!!), "h" to it["code"], "n" to it["name"], "t" to it["lat"], "g" to it["lng"])
                    },
                    "shs" to routeTrips.map { it["shape"]!! }.distinct().map { shape ->
                        mapOf("i" to id(shape), "es" to encodePolyline(rows("shapes").filter { it["shape"] == shape }))
                    }
                )
            }
            @Suppress("UNCHECKED_CAST")
            val uiStopIndexes = elements.flatMap { element ->
                (element["sts"] as List<Map<String, Any>>).map { it["i"] as String to (element["r"] as Map<String, Any>)["i"] as String }
            }.groupBy({ it.first }, { it.second })
            return mapOf(
                "dateString" to date.toString(), "config" to mapOf("a" to agency, "t" to type),
                "elements" to elements, "uiStopIndexes" to uiStopIndexes
            )
        }

        fun posters(routeId: String, base: String): List<String>? {
            val route = routes.firstOrNull { id(it["route"]!!) == routeId } ?: return null
            return trips.filter { it["route"] == route["route"] }.map { it["direction"] }.distinct()
                .map { "$base/poster-images/${routeId}_$it.png" }
        }

        private fun localStop(stopId: String) = stops.firstOrNull { id(it["stop"]!!) == stopId }?.get("stop")

        fun scheduled(stopId: String, type: Int, date: LocalDate): Map<String, Any>? {
            val stop = localStop(stopId) ?: return null
            val lists = tripsOn(date, type).map { it to times(it, stop) }.filter { it.second.isNotEmpty() }
                .groupBy { it.first["route"] + "," + it.first["head"] }.map { (_, group) ->
                    val trip = group.first().first
                    mapOf("r" to id(trip["route"]!!), "t" to type, "h" to trip["head"], "l" to group.flatMap { it.second }.sorted())
                }
            return mapOf("si" to stopId, "tl" to lists)
        }

        /**
         * Scheduled departures of the next hour, each late by a delay computed from its trip and
         * time; s is seconds since the start of the agency's day.
         */
        fun realTimes(stopId: String, type: Int, time: Instant): Map<String, Any>? {
            val stop = localStop(stopId) ?: return null
            val now = time.atZone(zone)
            val nowSeconds = now.toLocalTime().toSecondOfDay()
            val lists = tripsOn(now.toLocalDate(), type).map { trip ->
                trip to times(trip, stop).map { delay(trip["trip"]!!, it).let { delay -> it + delay to delay } }
                    .filter { (arrival, _) -> arrival >= nowSeconds && arrival < nowSeconds + 3600 }
            }.filter { it.second.isNotEmpty() }.groupBy { it.first["route"] + "," + it.first["head"] }.map { (_, group) ->
                val trip = group.first().first
                mapOf("r" to id(trip["route"]!!), "h" to trip["head"], "l" to group.flatMap { it.second }.sortedBy { it.first }
                    .map { (arrival, delay) -> mapOf("s" to arrival, "e" to mapOf("delay" to "$delay")) })
            }
            return mapOf("si" to stopId, "rtl" to lists)
        }

        private fun delay(trip: String, scheduled: Int) = ((trip.hashCode() and 0xffff) + scheduled / 60) % 5 * 60
    }

    private fun encodePolyline(points: List<Map<String, String>>): String {
        val out = StringBuilder()
        var last = 0 to 0
        for (point in points) {
            val next = Math.round(point["lat"]!!.toDouble() * 1e5).toInt() to Math.round(point["lng"]!!.toDouble() * 1e5).toInt()
            for (delta in listOf(next.first - last.first, next.second - last.second)) {
                var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (value >= 0x20) {
                    out.append(((0x20 or (value and 0x1f)) + 63).toChar())
                    value = value shr 5
                }
                out.append((value + 63).toChar())
            }
            last = next
        }
        return out.toString()
    }

    /** A PNG of one solid colour. */
    private fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { deflate ->
            repeat(height) {
                deflate.write(0)
                repeat(width) { deflate.write(rgb shr 16 and 255); deflate.write(rgb shr 8 and 255); deflate.write(rgb and 255) }
            }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size)
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
