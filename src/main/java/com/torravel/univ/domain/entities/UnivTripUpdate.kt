/*
 * Holds one trip's realtime stop time updates, stored under the short keys r, t and u by both
 * kotlinx.serialization and Moshi.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivTripUpdate(
    @SerialName("r")
    @Json(name = "r")
    val routeAgencyAndIdString: String,
    @SerialName("t")
    @Json(name = "t")
    val tripAgencyAndIdString: String,
    @SerialName("u")
    @Json(name = "u")
    val stopTimeUpdates: List<UnivStopTimeUpdate>,
)
