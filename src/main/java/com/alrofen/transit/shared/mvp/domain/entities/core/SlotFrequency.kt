package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * A line's frequency, in minutes, from a time of day on.
 */
data class SlotFrequency(val from: String, val frequency: Int)
