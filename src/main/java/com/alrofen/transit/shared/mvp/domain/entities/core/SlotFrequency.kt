package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * A line's headway, in seconds, between two seconds of the day (both inclusive).
 */
data class SlotFrequency(val startTime: String, val endTime: String, val seconds: Int)
