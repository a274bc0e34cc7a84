/*
 * Serves weather JSON and PNG tiles from three CSV tables, which are read once when the object is
 * built; start registers both handlers and each one passes through answer, which parses the query,
 * checks the Authorization header and turns an IllegalArgumentException into a 400 reply.
 */
package stubs.forecast

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

/**
 * Stand-in for the forecast service (https://api.forecast-service.example) on 127.0.0.1.
 * `/weather?lat&lng` answers a forecast computed from the position and the current time with the
 * climate table in stubs/forecast/climate.csv, in the time zone that stubs/forecast/zones.csv gives the
 * position (else the one its longitude falls in); `/weatherTiles?o&x&y&z&t` answers a 256x256 PNG in the
 * layer's colour from stubs/forecast/layers.csv, more opaque for later steps. Both want a Bearer token.
 * Point the app at it with the system property `forecast.service.url`.
 */
class ForecastServiceStub(private val dataDir: File = File("stubs/forecast")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val climate = rows("climate.csv").associate { it[0].toInt() to it.drop(1).map(String::toDouble) }
    private val layers = rows("layers.csv").associate { it[0] to it.drop(1).map(String::toInt) }
    private val zones = rows("zones.csv").map { it[0] to it.drop(1).map(String::toDouble) }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): ForecastServiceStub {
        server.createContext("/weather") { answer(it) { q -> "application/json" to weather(q).toByteArray() } }
        server.createContext("/weatherTiles") { answer(it) { q -> "image/png" to tile(q) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun rows(name: String) = File(dataDir, name).readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split(",") }

    private fun answer(exchange: HttpExchange, body: (Map<String, String>) -> Pair<String, ByteArray>) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val (code, type, bytes) = try {
            // Only the "Bearer " prefix is checked, so any token value is accepted.
            if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true) {
                Triple(401, "text/plain", "no token".toByteArray())
            } else {
                val (t, b) = body(query)
                Triple(200, t, b)
            }
        } catch (e: IllegalArgumentException) {
            Triple(400, "text/plain", (e.message ?: "bad request").toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun weather(q: Map<String, String>): String {
        val lat = q["lat"]?.toDoubleOrNull()?.takeIf { abs(it) <= 90 } ?: throw IllegalArgumentException("bad lat")
        val lng = q["lng"]?.toDoubleOrNull()?.takeIf { abs(it) <= 180 } ?: throw IllegalArgumentException("bad lng")
        // The forecast always uses the server's current time; no time parameter is read.
        val now = Instant.now().epochSecond
        val date = Instant.ofEpochSecond(now).atZone(ZoneOffset.UTC)
        val (eq, drop, swing, humidity, wind, pressure, chance) = climate.getValue(date.monthValue)
        val mean = eq - drop * abs(lat)
        fun solarHour(t: Long) = ((t % 86400) / 3600.0 + lng / 15 + 24) % 24
        fun temp(t: Long) = round1(mean + swing / 2 * sin(2 * PI * (solarHour(t) - 9) / 24))
        val decl = -23.44 * cos(2 * PI * (date.dayOfYear + 10) / 365) * PI / 180
        val halfDay = acos((-tan(lat * PI / 180) * tan(decl)).coerceIn(-1.0, 1.0)) * 12 / PI
        val noon = now - now % 86400 + ((12 - lng / 15) * 3600).toLong()
        val sunrise = noon - (halfDay * 3600).toLong()
        val sunset = noon + (halfDay * 3600).toLong()
        val isDay = now in sunrise until sunset
        fun icon(day: Boolean) = when {
            chance >= 0.25 -> "rain"
            chance >= 0.15 -> if (day) "partly-cloudy-day" else "partly-cloudy-night"
            else -> if (day) "clear-day" else "clear-night"
        }
        val summary = when (icon(isDay)) { "rain" -> "Rain"; "clear-day", "clear-night" -> "Clear"; else -> "Partly cloudy" }
        val rain = if (chance >= 0.2) round1(chance * 4) else 0.0
        val bearing = ((lat + lng) * 10).mod(360.0).roundToInt()
        val offset = (lng / 15).roundToInt()
        val zone = zones.firstOrNull { (_, box) -> lat in box[0]..box[1] && lng in box[2]..box[3] }?.first
            ?: if (offset == 0) "UTC" else "Etc/GMT" + (if (offset > 0) "-" else "+") + abs(offset)
        val hour = now - now % 3600
        val hours = (1..24).joinToString(",") { i ->
            val t = hour + i * 3600L
            """{"unixTime":$t,"iconId":"${icon(t in sunrise until sunset || t in sunrise + 86400 until sunset + 86400)}","temperature":${temp(t)},"precipProbability":$chance}"""
        }
        val days = (1..7).joinToString(",") { i ->
            val t = noon + i * 86400L
            """{"unixTime":$t,"iconId":"${icon(true)}","tempMax":${round1(mean + swing / 2)},"tempMin":${round1(mean - swing / 2)}}"""
        }
        return """{"latitude":"${q["lat"]}","longitude":"${q["lng"]}","timeZone":"$zone",""" +
            """"nowData":{"summary":"$summary","iconId":"${icon(isDay)}","temperature":${temp(now)},"feltTemperature":${round1(temp(now) - wind / 2)},""" +
            """"humidity":$humidity,"windSpeed":$wind,"windBearing":$bearing,"pressure":$pressure,"precipProbability":$chance,"rain":$rain},""" +
            """"todayData":{"summary":"$summary","iconId":"${icon(true)}","tempMax":${round1(mean + swing / 2)},"tempMin":${round1(mean - swing / 2)},""" +
            """"humidity":$humidity,"windSpeed":$wind,"windBearing":$bearing,"pressure":$pressure,"precipProbability":$chance,"rain":$rain,""" +
            """"sunriseUnixTime":$sunrise,"sunsetUnixTime":$sunset},""" +
            """"nextHoursData":{"summary":"$summary for the next hours","data":[$hours]},""" +
            """"nextDaysData":{"summary":"$summary this week","data":[$days]}}"""
    }

    private fun tile(q: Map<String, String>): ByteArray {
        val (r, g, b) = layers[q["o"]] ?: throw IllegalArgumentException("unknown layer")
        // Only o and t are read, and t only sets the opacity by hour of day, so x, y and z never
        // change the tile.
        val step = ((q["t"]?.toLongOrNull() ?: throw IllegalArgumentException("bad t")) / 3600 % 24).toInt()
        val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB)
        val argb = ((60 + step * 8) shl 24) or (r shl 16) or (g shl 8) or b
        for (x in 0 until 256) for (y in 0 until 256) image.setRGB(x, y, argb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun round1(v: Double) = (v * 10).roundToInt() / 10.0

    private operator fun <T> List<T>.component6() = this[5]
    private operator fun <T> List<T>.component7() = this[6]

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = ForecastServiceStub().start()
            println(stub.url)
        }
    }
}
