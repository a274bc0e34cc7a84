/*
 * Holds a trip of two legs, each with its line, departure time and arrival time, plus an elapsed
 * time, all kept as text under short JSON keys.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

import json.JsonField

data class LorlazoSingleTransferTripV2(
    @field:JsonField("l") val line: String,
    @field:JsonField("dT") val departureTime: String,
    @field:JsonField("aT") val arrivalTime: String,
    @field:JsonField("l2") val line2: String,
    @field:JsonField("dT2") val departureTime2: String,
    @field:JsonField("aT2") val arrivalTime2: String,
    @field:JsonField("eT") val elapsedTime: String
)
