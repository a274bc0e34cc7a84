/*
 * Same shape as UnivStopInRouteRealTimes, but each arrival is a UnivRealTimeArrivalData record
 * rather than a bare second count.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivStopInRouteRealTimes2(
    @Json(name = "r")
    @SerialName("r")
    val routeAgencyAndIdString: String,

    @Json(name = "h")
    @SerialName("h")
    val head: String,

    @Json(name = "l")
    @SerialName("l")
    val realTimeArrivalDataList: List<UnivRealTimeArrivalData>,
) {
    /**
     * Parses routeAgencyAndIdString into a new UnivAgencyAndId on each call.
     */
    fun toAgencyAndId() = UnivAgencyAndId(routeAgencyAndIdString)
}
