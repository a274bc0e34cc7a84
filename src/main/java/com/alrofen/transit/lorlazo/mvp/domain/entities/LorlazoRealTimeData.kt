/*
 * Pairs a stop id with the line times for that stop.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

data class LorlazoRealTimeData(

    val stopId: String,

    val lineTimes: List<LorlazoLineTimes>

)
