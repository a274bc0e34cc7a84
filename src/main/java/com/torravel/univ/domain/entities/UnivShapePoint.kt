/*
 * Holds one point as latitude and longitude strings under the one-letter keys t and g, which Moshi
 * and kotlinx.serialization share.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivShapePoint(
    @Json(name = "t")
    @SerialName("t")
    val lat: String,
    @Json(name = "g")
    @SerialName("g")
    val lng: String,
)
