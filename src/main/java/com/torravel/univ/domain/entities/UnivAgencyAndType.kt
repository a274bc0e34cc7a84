/*
 * Pairs an agency id with a route type kept as a plain Int, serialized under keys "a" and "t".
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import routes.RouteType

@Serializable
@JsonClass(generateAdapter = true)
data class UnivAgencyAndType(
    @SerialName("a")
    @Json(name = "a")
    val agencyId: String,

    @SerialName("t")
    @Json(name = "t")
    val type: Int
) {
    /**
     * Accepts a RouteType and stores only its value.
     */
    constructor(agencyId: String, type: RouteType) : this(agencyId, type.value)
}
