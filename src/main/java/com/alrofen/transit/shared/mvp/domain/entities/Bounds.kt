package com.alrofen.transit.shared.mvp.domain.entities

/**
 * The geographic box around a line's path.
 */
data class Bounds(val north: Double, val south: Double, val east: Double, val west: Double)
