package com.alrofen.transit.shared.mvp.domain.entities

/**
 * The geographic box around a line's path: its south-west and north-east corners.
 */
data class Bounds(val swLat: String, val swLng: String, val neLat: String, val neLng: String)
