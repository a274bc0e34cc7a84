/*
 * Holds one route with its stops and shapes; Moshi and kotlinx serialization both read and write
 * them under the short keys r, sts and shs.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivElement(
    @Json(name = "r")
    @SerialName(value = "r")
    val route: UnivRoute,
    @Json(name = "sts")
    @SerialName(value = "sts")
    val stops: List<UnivStop>,
    @Json(name = "shs")
    @SerialName(value = "shs")
    val shapes: List<UnivShape>
)
