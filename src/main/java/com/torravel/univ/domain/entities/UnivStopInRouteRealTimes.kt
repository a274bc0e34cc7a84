/*
 * Holds upcoming arrival times, as a list of second counts, for one route at a stop; Moshi and
 * kotlinx.serialization both read the same short keys.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivStopInRouteRealTimes(
    @Json(name = "r")
    @SerialName("r")
    val routeAgencyAndIdString: String,

    @Json(name = "h")
    @SerialName("h")
    val head: String,

    @Json(name = "l")
    @SerialName("l")
    val arrivalTimeSecondsList: List<Long>
)
