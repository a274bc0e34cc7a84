/*
 * Reads one stop's timetable from the agency's scheduled-times container, for the date that is
 * current in the agency's zone.
 */
package app.route.overlay

import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivSollaViaScheduledTimes
import result.Result
import transit.dependencies.TimeProvider

/**
 * A stop's scheduled times for the agency's today, per route and head, in seconds since midnight.
 */
class SollaViaScheduledTimesProvider(
    private val server: TransitServerClient,
    private val agencyConfigs: AgencyConfigRepository,
    private val timeProvider: TimeProvider
) {
    suspend fun fetch(stopAgencyId: UnivAgencyAndId, type: UnivAgencyAndType): Result<UnivSollaViaScheduledTimes, String> {
        // LocalDate.toString gives yyyy-MM-dd. The date is taken in the agency's zone, not the
        // device's, so near midnight it can differ from the date on the phone.
        val today = timeProvider.now().atZone(agencyConfigs.getZoneId()).toLocalDate().toString()
        val path = agencyConfigs.configFor(type).scheduledTimesContainer + "/" + stopAgencyId.agencyAndIdString
        // The type number and that date go in the query.
        return server.getJson(path, mapOf("t" to type.type.toString(), "date" to today), UnivSollaViaScheduledTimes::class.java)
    }
}
