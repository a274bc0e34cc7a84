/*
 * Holds one shape as two strings under the short keys i and es, which Moshi and
 * kotlinx.serialization use alike.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivShape(
    @Json(name = "i")
    @SerialName("i")
    val agencyAndIdString: String,
    @Json(name = "es")
    @SerialName("es")
    val encodedShapePoints: String,
)
