/*
 * Holds a favorite as an id, an integer type and an optional custom name, under the short keys i,
 * t and n in both Moshi and kotlinx.serialization.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName

@JsonClass(generateAdapter = true)
@kotlinx.serialization.Serializable
public data class UnivFavorite(
  @Json(name = "i") @SerialName("i") public val composedId: UnivAgencyAndId,
  @Json(name = "t") @SerialName("t") public val type: Int,
  @Json(name = "n") @SerialName("n") public val customName: String?
)
