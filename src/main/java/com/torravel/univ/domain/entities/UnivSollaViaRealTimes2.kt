package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same keys as UnivSollaViaRealTimes, but list elements are UnivStopInRouteRealTimes2, so
 * payloads are not interchangeable.
 */
@JsonClass(generateAdapter = true)
@Serializable
public data class UnivSollaViaRealTimes2(
    /**
     * Agency and id of the stop, combined in one string.
     */
    @SerialName("si")
    @Json(name = "si")
    public val stopAgencyAndIdString: String,

    @SerialName("rtl")
    @Json(name = "rtl")
    public val stopInRouteRealTimesList: List<UnivStopInRouteRealTimes2>,
)
