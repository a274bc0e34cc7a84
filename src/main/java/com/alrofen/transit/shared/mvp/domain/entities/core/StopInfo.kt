package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * A stop or station as the static data files list it.
 */
data class StopInfo(
    val id: String,
    val description: String,
    val lineIds: List<String>,
    val humanLineIds: List<String>?,
    val lat: String,
    val lng: String
)
