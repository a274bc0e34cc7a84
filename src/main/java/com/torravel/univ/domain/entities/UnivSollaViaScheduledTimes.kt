/*
 * Pairs a string identifier with a list of scheduled times, under the short keys si and tl for
 * both Moshi and kotlinx.serialization.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivSollaViaScheduledTimes(
    @Json(name = "si")
    @SerialName("si")
    val stopAgencyAndIdString: String,
    @Json(name = "tl")
    @SerialName("tl")
    val stopInRouteScheduledTimesList: List<UnivStopInRouteScheduledTimes>
)
