/*
 * Groups calendar date lists by string key, together with an agency-and-type config and a date
 * string.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivCalendarDatesContainer(
    val calendarDatesMap: Map<String, List<UnivCalendarDate>>,
    val config: UnivAgencyAndType,
    val dateString: String,
)
