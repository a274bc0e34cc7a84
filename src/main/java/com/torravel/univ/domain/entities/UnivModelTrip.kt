package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Associates a trip with its route, direction, headsign, the stops it passes through and the
 * shape it follows.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class UnivModelTrip(
        // The route id
        @Json(name = "ri")
        @SerialName("ri")
        val routeAgencyAndIdString: String,
        // The direction id
        @Json(name = "d")
        @SerialName("d")
        val directionId: Int,
        // The trip headsign
        @Json(name = "h")
        @SerialName("h")
        val head: String,
        // The list of stop ids that this route model trip passes through in order.
        @Json(name = "sis")
        @SerialName("sis")
        val stopsAgencyAndIdStrings: List<String>,
        // The shape id for this route model trip
        @Json(name = "shi")
        @SerialName("shi")
        val shapeAgencyAndId: String?) {

    /**
     * Recomputed on every read, wrapping each stop string in a new UnivAgencyAndId in the same
     * order, so callers that read it repeatedly should keep the result.
     */
    val stopsAgencyAndIds: List<UnivAgencyAndId> get() = stopsAgencyAndIdStrings.map(::UnivAgencyAndId)
}
