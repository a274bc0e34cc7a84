/*
 * Holds one stop time: an identifier string, an arrival time counted in seconds from midnight, and
 * a sequence number, serialized under the keys i, at and s.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivStopTime(
    @Json(name = "i")
    @SerialName("i")
    val stopAgencyAndIdString: String,
    @Json(name = "at")
    @SerialName("at")
    val arrivalTimeSecondsSinceMidnight: Int,
    @Json(name = "s")
    @SerialName("s")
    val sequence: Int
)
