// Stand-in for the bike-share operator's GBFS feed (the provider's base URL, documents station_information and
// station_status) on 127.0.0.1. Stations come from stubs/bike/stations.csv; the server keeps each station's
// bikes and free docks and, for every period that passes, moves bikes between stations in service as riders do
// (a bike leaves a station with bikes for one with free docks), so each status read gives the counts of its time.
package stubs.bike

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlin.random.Random

class BikeShareServer(
    file: File = File("stubs/bike/stations.csv"),
    private val periodMillis: Long = 30_000,
    private val random: Random = Random(7)
) {
    private class Station(val id: Int, val name: String, val lat: Double, val lon: Double, val capacity: Int,
                          var mechanical: Int, var ebike: Int, val status: String, var lastReported: Long) {
        val bikes get() = mechanical + ebike
        val docks get() = capacity - bikes
    }

    private val started = System.currentTimeMillis()
    private var periodsDone = 0L
    private val stations = file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { row ->
        val c = row.split(",")
        Station(c[0].toInt(), c[1], c[2].toDouble(), c[3].toDouble(), c[4].toInt(), c[5].toInt(), c[6].toInt(), c[7],
            started / 1000)
    }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The URL to set as the system property bike.gbfs.url. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): BikeShareServer {
        server.createContext("/station_information") { answer(it, information()) }
        server.createContext("/station_status") { answer(it, status()) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Bikes and free docks of a station now. */
    @Synchronized
    fun counts(id: String): Pair<Int, Int> {
        advance()
        return stations.first { it.id.toString() == id }.let { it.bikes to it.docks }
    }

    private fun information() = document(stations.map {
        mapOf("station_id" to it.id, "name" to it.name, "physical_configuration" to "ELECTRICBIKESTATION",
            "lat" to it.lat, "lon" to it.lon, "capacity" to it.capacity)
    })

    @Synchronized
    private fun status(): String {
        advance()
        return document(stations.map {
            val open = if (it.status == "IN_SERVICE") 1 else 0
            mapOf("station_id" to it.id, "num_bikes_available" to it.bikes,
                "num_bikes_available_types" to mapOf("mechanical" to it.mechanical, "ebike" to it.ebike),
                "num_docks_available" to it.docks, "last_reported" to it.lastReported, "is_charging_station" to true,
                "status" to it.status, "is_installed" to 1, "is_renting" to open, "is_returning" to open)
        })
    }

    private fun document(stations: List<Map<String, Any>>) = Gson().toJson(mapOf(
        "last_updated" to System.currentTimeMillis() / 1000, "ttl" to periodMillis / 1000,
        "data" to mapOf("stations" to stations)))

    /** Plays the rides of each period passed since the last read: a few bikes ridden from one station to another. */
    private fun advance() {
        val due = (System.currentTimeMillis() - started) / periodMillis
        val open = stations.filter { it.status == "IN_SERVICE" }
        while (periodsDone < due) {
            periodsDone++
            val time = (started + periodsDone * periodMillis) / 1000
            repeat(1 + open.size / 4) {
                val from = open.filter { it.bikes > 0 }.randomOrNull(random) ?: return@repeat
                val to = open.filter { it !== from && it.docks > 0 }.randomOrNull(random) ?: return@repeat
                if (from.ebike > 0 && (from.mechanical == 0 || random.nextInt(3) == 0)) { from.ebike--; to.ebike++ }
                else { from.mechanical--; to.mechanical++ }
                from.lastReported = time
                to.lastReported = time
            }
        }
    }

    private fun answer(exchange: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
