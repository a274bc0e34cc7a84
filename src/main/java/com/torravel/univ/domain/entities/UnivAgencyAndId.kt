/*
 * Holds one combined "agency_id" string, stored under key "i" for both kotlinx.serialization and
 * Moshi, and derives the agency and id parts from it on each read.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivAgencyAndId(
    @SerialName("i")
    @Json(name = "i")
    val agencyAndIdString: String
) {

    /**
     * Joins with an underscore, so agency "bus" and id "42" give "bus_42", from which agency
     * yields "bus" and id yields "42".
     */
    constructor(agency: String, id: String) : this("${agency}_$id")

    // Text before the first underscore
    val agency: String
        get() = agencyAndIdString.split("_")[0]

    // Text after the "<agency>_" prefix
    val id: String get() = agencyAndIdString.removePrefix("${agency}_")
}
