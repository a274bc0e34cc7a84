package app.route.overlay

import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivSollaViaRealTimes2
import result.Result
import transit.dependencies.TimeProvider

/**
 * A stop's real-time arrivals of the next hour, per route and head, in seconds since the start of
 * the agency's day.
 */
class SollaViaRealTimesProvider(
    private val server: TransitServerClient,
    private val agencyConfigs: AgencyConfigRepository,
    private val timeProvider: TimeProvider
) {
    suspend fun fetch(stopAgencyId: UnivAgencyAndId, type: UnivAgencyAndType): Result<UnivSollaViaRealTimes2, String> {
        val path = agencyConfigs.configFor(type).realtimeTimesContainer + "/" + stopAgencyId.agencyAndIdString
        val query = mapOf("t" to type.type.toString(), "time" to timeProvider.now().epochSecond.toString())
        return server.getJson(path, query, UnivSollaViaRealTimes2::class.java)
    }
}
