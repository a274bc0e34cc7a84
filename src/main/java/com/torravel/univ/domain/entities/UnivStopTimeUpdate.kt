/*
 * Pairs a stop key string with a seconds count, read and written as JSON under the short keys "id"
 * and "s".
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivStopTimeUpdate(
    @Json(name = "id")
    @SerialName("id")
    val stopAgencyAndIdString: String,

    @Json(name = "s")
    @SerialName("s")
    val seconds: Long
)
