package com.alrofen.transit.lorlazo.mvp.domain.entities

/**
 * One departure row of a stop's live departures page.
 */
data class LorlazoLineTimes(
    val track: String?,
    val destination: String?,
    val line: String?,
    val time: String?
)
