/*
 * Bundles a stop with a config and a route list, serializable by both kotlinx.serialization and
 * Moshi.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class UnivUiStop(
    val stop: UnivStop,
    val config: UnivAgencyAndType,
    val routes: List<UnivRoute>,
)
