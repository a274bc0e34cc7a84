package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * A data class holding a map of trip ids and their heads, serializable to JSON.
 *
 * @property {UnivAgencyAndType} config - The agency and type of the config
 * @property {String} dateString - The date string containing the date of this config
 * @property {Map<String, String>} tripsToHeadsMap - The map of UnivTrip ids and their corresponding trip headsigns
 */
@Serializable
@JsonClass(generateAdapter = true)
data class UnivTripHeadsContainer(
	val config: UnivAgencyAndType,
	val dateString: String,
	val tripsToHeadsMap: Map<String, String>,
)
