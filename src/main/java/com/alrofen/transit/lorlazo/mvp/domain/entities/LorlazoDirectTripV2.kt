/*
 * Gson model of one direct trip, read from short JSON keys. Times stay as strings, and key c maps
 * to civis.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

import com.google.gson.annotations.SerializedName

data class LorlazoDirectTripV2(

    @SerializedName("l")
    val line: String,

    @SerializedName("dT")
    val departureTime: String,

    @SerializedName("aT")
    val arrivalTime: String,

    @SerializedName("eT")
    val elapsedTime: String,

    @SerializedName("c")
    val civis: Boolean

)
