package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * Stops of different lines that are one station; all but the last are hidden on the map.
 */
data class Intersection(val ids: List<String>)
