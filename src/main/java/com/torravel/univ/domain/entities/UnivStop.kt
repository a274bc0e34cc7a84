/*
 * Holds one stop decoded from compact JSON; Moshi and kotlinx.serialization use the same
 * one-letter keys, and coordinates stay strings.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivStop(
    @Json(name = "i")
    @SerialName("i")
    val agencyAndIdString: String,

    @Json(name = "h")
    @SerialName("h")
    val humanId: String,

    @Json(name = "n")
    @SerialName("n")
    val name: String,

    @Json(name = "t")
    @SerialName("t")
    val lat: String,

    @Json(name = "g")
    @SerialName("g")
    val lng: String
) {
    /**
     * Builds a new UnivAgencyAndId from agencyAndIdString on every read; nothing is cached.
     */
    val agency: UnivAgencyAndId get() = UnivAgencyAndId(agencyAndIdString)
}
