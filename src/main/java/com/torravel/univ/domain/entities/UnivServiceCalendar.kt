/*
 * Holds one service calendar as four plain strings: agency-and-id, start date, end date and
 * weekdays.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both serializers use the same short keys, so each library's JSON has identical field names.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class UnivServiceCalendar(
    @SerialName("i")
    @Json(name = "i")
    val serviceAgencyAndIdString: String,
    @SerialName("sd")
    @Json(name = "sd")
    val startLocalDate: String,
    @SerialName("ed")
    @Json(name = "ed")
    val endLocalDate: String,
    @SerialName("d")
    @Json(name = "d")
    val weekDaysString: String,
)
