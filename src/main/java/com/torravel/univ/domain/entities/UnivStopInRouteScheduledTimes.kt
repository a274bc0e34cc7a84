/*
 * Holds one route's scheduled times at a stop. Moshi and kotlinx.serialization both map its fields
 * to the same one-letter JSON keys.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
public data class UnivStopInRouteScheduledTimes(
    @SerialName("r") @Json(name = "r") val routeAgencyAndIdString:String,
    @SerialName("t") @Json(name = "t") val type:Int,
    @SerialName("h") @Json(name = "h") val head:String,
    @SerialName("l") @Json(name = "l") val arrivalTimeSecondsSinceMidnightList:List<Int>
) {
    /**
     * Builds a new UnivAgencyAndId from the stored string on every read. Nothing is cached.
     */
    val routeAgencyAndId: UnivAgencyAndId
        get() = UnivAgencyAndId(routeAgencyAndIdString)
}
