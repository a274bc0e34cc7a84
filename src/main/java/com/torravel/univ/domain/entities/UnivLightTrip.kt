/*
 * Describes a trip by four strings: its own id, a service id, a route id and a head. Moshi and
 * kotlinx.serialization both serialize them under the keys i, s, r and h.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName

@JsonClass(generateAdapter = true)
@kotlinx.serialization.Serializable
public data class UnivLightTrip(
  @Json(name = "i") @SerialName("i") public val agencyAndIdString: String,
  @Json(name = "s") @SerialName("s") public val serviceAgencyAndIdString: String,
  @Json(name = "r") @SerialName("r") public val routeAgencyAndIdString: String,
  @Json(name = "h") @SerialName("h") public val head: String,
)
