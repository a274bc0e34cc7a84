/*
 * Asks the server for the image under the agency's real-time container and the stop's id. It
 * returns the raw bytes, or the reason the request failed.
 */
package app.route.overlay

import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import result.Result
import transit.dependencies.TimeProvider

/**
 * The image of a stop's real-time arrivals, for agencies that publish one.
 */
class SollaViaRealTimesImageProvider(
    private val server: TransitServerClient,
    private val agencyConfigs: AgencyConfigRepository,
    private val timeProvider: TimeProvider
) {
    suspend fun fetch(stopAgencyId: UnivAgencyAndId, type: UnivAgencyAndType): Result<ByteArray, String> {
        val path = agencyConfigs.configFor(type).realtimeTimesContainer + "/" + stopAgencyId.agencyAndIdString + "/image"
        // The query carries the type number and the current epoch second, so every call asks about
        // the present moment.
        return server.getBytes(path, mapOf("t" to type.type.toString(), "time" to timeProvider.now().epochSecond.toString()))
    }
}
