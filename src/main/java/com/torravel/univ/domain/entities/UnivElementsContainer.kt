/*
 * Groups the elements for one date and config, together with uiStopIndexes, a map from string keys
 * to lists of strings.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UnivElementsContainer(
    val dateString: String,
    val config: UnivAgencyAndType,
    val elements: List<UnivElement>,
    val uiStopIndexes: Map<String, List<String>>
)
