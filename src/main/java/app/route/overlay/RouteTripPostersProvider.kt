/*
 * Builds a posters path from the agency's container name and the route's agency-and-id string,
 * then reads it as JSON through the server client.
 */
package app.route.overlay

import com.squareup.moshi.Types
import com.torravel.univ.domain.entities.UnivRoute
import result.Result

/**
 * The URLs of a route's timetable posters, one per direction.
 */
class RouteTripPostersProvider(
    private val server: TransitServerClient,
    private val agencyConfigs: AgencyConfigRepository
) {
    suspend fun loadPosterUrls(route: UnivRoute): Result<List<String>, String> {
        val path = agencyConfigs.configFor(route.agencyAndType).containerName + "/posters/" + route.agencyAndIdString
        // Moshi needs the full List<String> type here, since the element type is erased at run
        // time.
        return server.getJson(path, emptyMap(), Types.newParameterizedType(List::class.java, String::class.java))
    }
}
