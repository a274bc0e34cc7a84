/*
 * Loads one container per agency and type from the server and derives routes, stops and drawn
 * trips from its elements. Every public method goes through container, which holds a mutex while
 * it checks the cache, so concurrent callers wait rather than fetch the same container twice. When
 * several agencies are asked for, the first failing container ends the request with its Err.
 * Shapes arrive as encoded polylines and are decoded into points here.
 */
package app.route.overlay

import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivElementsContainer
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivShapePoint
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.domain.entities.UnivUiTripShape
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import result.Err
import result.Ok
import result.Result
import transit.dependencies.TimeProvider

/**
 * Routes, stops and shapes of each agency, from the agency's container on the transit server. A
 * container is kept until its dateString is no longer the agency's today.
 */
class StaticDataProvider(
    private val server: TransitServerClient,
    private val agencyConfigs: AgencyConfigRepository,
    private val timeProvider: TimeProvider
) {
    /**
     * Keyed by agency and type, written only inside the lock and only after a successful load.
     */
    private val containers = mutableMapOf<UnivAgencyAndType, UnivElementsContainer>()
    private val lock = Mutex()

    suspend fun loadRoutes(configs: List<UnivAgencyAndType>): Result<List<UnivRoute>, String> =
        when (val loaded = containersFor(configs)) {
            is Err -> loaded
            is Ok -> Ok(loaded.value.flatMap { container -> container.elements.map { it.route } })
        }

    /**
     * Each stop once per agency, with the routes that serve it.
     */
    suspend fun getStops(configs: List<UnivAgencyAndType>): Result<List<UnivUiStop>, String> =
        when (val loaded = containersFor(configs)) {
            is Err -> loaded
            is Ok -> Ok(loaded.value.flatMap { container ->
                val routes = container.elements.associate { it.route.agencyAndIdString to it.route }
                // A stop served by several routes appears once per container, because distinctBy
                // keeps its first occurrence. Its route ids then come from uiStopIndexes, and ids
                // that match no route in the container are dropped.
                container.elements.flatMap { it.stops }.distinctBy { it.agencyAndIdString }.map { stop ->
                    val routeIds = container.uiStopIndexes[stop.agencyAndIdString].orEmpty()
                    UnivUiStop(stop, container.config, routeIds.mapNotNull { routes[it] })
                }
            })
        }

    /**
     * Err when the container fails to load, or when no route in it has the given agency and id.
     */
    suspend fun getRoute(type: UnivAgencyAndType, routeAgencyId: UnivAgencyAndId): Result<UnivRoute, String> =
        when (val loaded = container(type)) {
            is Err -> loaded
            is Ok -> loaded.value.elements.map { it.route }.firstOrNull { it.agencyAndId == routeAgencyId }
                ?.let { Ok(it) } ?: Err("Unknown route ${routeAgencyId.agencyAndIdString}")
        }

    /**
     * The route's trips as drawn on its map, one per direction: the stops in trip order and the
     * points of the trip's shape.
     */
    suspend fun getTripShapes(type: UnivAgencyAndType, routeAgencyId: UnivAgencyAndId): Result<List<UnivUiTripShape>, String> {
        // A failed load returns its Err unchanged.
        val container = when (val loaded = container(type)) {
            is Err -> return loaded
            is Ok -> loaded.value
        }
        val element = container.elements.firstOrNull { it.route.agencyAndId == routeAgencyId }
            ?: return Err("Unknown route ${routeAgencyId.agencyAndIdString}")
        // Trip stops are looked up by id in trip order, and ids missing from the element's stops
        // are skipped. A trip with no matching shape decodes an empty string and gets no points.
        val routes = container.elements.associate { it.route.agencyAndIdString to it.route }
        val stops = element.stops.associateBy { it.agencyAndIdString }
        return Ok(element.route.modelTrips.map { trip ->
            UnivUiTripShape(
                route = element.route,
                direction = trip,
                stops = trip.stopsAgencyAndIdStrings.mapNotNull { stops[it] }.map { stop ->
                    UnivUiStop(stop, container.config, container.uiStopIndexes[stop.agencyAndIdString].orEmpty().mapNotNull { routes[it] })
                },
                points = decodePolyline(element.shapes.firstOrNull { it.agencyAndIdString == trip.shapeAgencyAndId }?.encodedShapePoints.orEmpty())
            )
        })
    }

    /** The points of an encoded polyline (five decimals, deltas from the point before). */
    private fun decodePolyline(encoded: String): List<UnivShapePoint> {
        // Each value is written as 5-bit chunks: the char code minus 63, with bit 0x20 marking
        // that another chunk follows. The lowest bit of the result is the sign. For example "A@":
        // 'A' gives 2, which is even, so lat is 1; '@' gives 1, which is odd, so lng is inv(0) =
        // -1. That yields a point at 0.00001, -0.00001.
        val points = mutableListOf<UnivShapePoint>()
        var index = 0
        var lat = 0
        var lng = 0
        fun next(): Int {
            var result = 0
            var shift = 0
            var b: Int
            do {
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            return if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        // The input must hold whole lat/lng pairs; otherwise encoded[index++] runs past the end
        // and throws.
        while (index < encoded.length) {
            // lat and lng are running sums in 1e-5 degrees, because each pair is a delta from the
            // point before.
            lat += next()
            lng += next()
            points.add(UnivShapePoint((lat / 1e5).toString(), (lng / 1e5).toString()))
        }
        return points
    }

    /**
     * Loads containers in the order of configs. The non-local return inside map ends at the first
     * Err, so the later configs are not fetched.
     */
    private suspend fun containersFor(configs: List<UnivAgencyAndType>): Result<List<UnivElementsContainer>, String> =
        Ok(configs.map { config ->
            when (val loaded = container(config)) {
                is Err -> return loaded
                is Ok -> loaded.value
            }
        })

    /**
     * The whole body runs under the lock, network call included, so containers of different
     * agencies also load one after another.
     */
    private suspend fun container(config: UnivAgencyAndType): Result<UnivElementsContainer, String> = lock.withLock {
        val today = timeProvider.now().atZone(agencyConfigs.getZoneId()).toLocalDate().toString()
        // A cached container is reused only while its dateString equals today. A stale entry falls
        // through and is replaced once a new load succeeds.
        containers[config]?.takeIf { it.dateString == today }?.let { return Ok(it) }
        val query = mapOf("t" to config.type.toString(), "date" to today)
        // A failed load keeps any stale entry, and the date check rejects that entry again on the
        // next call.
        server.getJson<UnivElementsContainer>(agencyConfigs.configFor(config).containerName, query, UnivElementsContainer::class.java)
            .also { if (it is Ok) containers[config] = it.value }
    }
}
