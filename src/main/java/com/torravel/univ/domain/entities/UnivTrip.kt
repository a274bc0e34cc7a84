package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A UnivTrip object, holding the headsign and the stops of a trip.
 *
 * @property {UnivAgencyAndId} composedId - The id object for this univ trip
 * @property {String} head - The headsign of this object
 * @property {List<UnivAgencyAndId>} stopIds - The list of the stops in this trip
 * @property {String?} shapeId - The optional shape id
 */
@Serializable
@JsonClass(generateAdapter = true)
data class UnivTrip(
	@Json(name = "i")	@SerialName("i")	val composedId: UnivAgencyAndId,

	/**
	 * A string indicating the destination of this trip.
	 */
	@Json(name = "h")	@SerialName("h")	val head: String,

	/**
	 * The list of the ids of the stops contained in this trip.
	 */
	@Json(name = "sis")	@SerialName("sis")	val stopIds: List<UnivAgencyAndId>,

	/**
	 * The optional shape id.
	 */
	@Json(name = "shi")	@SerialName("shi")	val shapeId: String?,
)
