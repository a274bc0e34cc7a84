/*
 * Holds one real-time arrival as a count of seconds plus an optional string map, which both Moshi
 * and kotlinx.serialization read and write under the short keys "s" and "e".
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivRealTimeArrivalData(
    @Json(name = "s")
    @SerialName(
        value = "s"
    )
    val arrivalTimeSeconds: Long,
    @Json(name = "e")
    @SerialName(
        value = "e"
    )
    val extras: Map<String, String>?
)
