/*
 * Holds one calendar date entry: a service identifier string, a date string and an integer
 * exception type, stored under keys i, d and e.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivCalendarDate(
    @Json(name = "i")
    @SerialName("i") val serviceAgencyAndIdString : String,
    @Json(name = "d")
    @SerialName("d") val dateString: String,
    @Json(name = "e")
    @SerialName("e") val exceptionType: Int,
)
