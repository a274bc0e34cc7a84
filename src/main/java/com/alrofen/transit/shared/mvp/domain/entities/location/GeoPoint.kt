/*
 * Holds a latitude and longitude pair, with accuracy defaulting to null.
 */
package com.alrofen.transit.shared.mvp.domain.entities.location

data class GeoPoint(
    val lat: Double,
    val lng: Double,
    val accuracy: Float? = null
)
