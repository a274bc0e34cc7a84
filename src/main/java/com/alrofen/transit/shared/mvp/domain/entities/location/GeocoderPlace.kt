/*
 * Carries a geocoded place's coordinates; its name, region, id and country may be null.
 */
package com.alrofen.transit.shared.mvp.domain.entities.location

data class GeocoderPlace(
    val lat: Double,
    val lng: Double,
    val name: String?,
    val adminLevel1: String?,
    val id: String?,
    val country: String?
)
