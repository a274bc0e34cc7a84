/*
 * Describes a route by an integer type, an id string, display fields and a list of model trips,
 * each under a short serialized key. The secondary constructor and the derived properties convert
 * between the stored id string and UnivAgencyAndId.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivRoute(
    @Json(name = "t")
    @SerialName(
        value = "t"
    )
    val type: Int,
    @Json(name = "i")
    @SerialName(
        value = "i"
    )
    val agencyAndIdString: String,
    @Json(name = "h")
    @SerialName(
        value = "h"
    )
    val humanId: String,
    @Json(name = "c")
    @SerialName(
        value = "c"
    )
    val colorHex: String,
    @Json(name = "n")
    @SerialName(
        value = "n"
    )
    val name: String,
    @Json(name = "mts")
    @SerialName(
        value = "mts"
    )
    val modelTrips: List<UnivModelTrip>
) {
    /**
     * Keeps only composedId.agencyAndIdString, so routes built from ids with the same string
     * compare equal as data class instances.
     */
    constructor(
        type: Int,
        composedId: UnivAgencyAndId,
        humanId: String,
        colorHex: String,
        name: String,
        modelTrips: List<UnivModelTrip>
    ) : this(type, composedId.agencyAndIdString, humanId, colorHex, name, modelTrips)

    // Computed on each access; not part of the serialized form.
    val agencyAndType: UnivAgencyAndType
        get() = UnivAgencyAndType(agencyAndId.agency, type)

    /**
     * Builds a new UnivAgencyAndId from the stored string on every access, and agencyAndType goes
     * through it too.
     */
    val agencyAndId: UnivAgencyAndId
        get() = UnivAgencyAndId(agencyAndIdString)
}
