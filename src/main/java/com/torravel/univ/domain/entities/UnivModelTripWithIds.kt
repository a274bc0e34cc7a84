package com.torravel.univ.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * A route model trip stored once together with the ids of all trips that share it.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class UnivModelTripWithIds(
        // The model trip shared by every trip id in the trip-ids list
        @Json(name = "m")
        @SerialName("m")
        val modelTrip: UnivModelTrip,
        // The ids of the trips that share this model trip
        @Json(name = "tis")
        @SerialName("tis")
        val tripsAgencyAndIds: List<String>)
