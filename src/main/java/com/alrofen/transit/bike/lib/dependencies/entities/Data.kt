/*
 * Holds the station list nested in BikeStationStatusResponse; data-class equality compares the
 * whole list.
 */
package com.alrofen.transit.bike.lib.dependencies.entities

data class Data(
        val stations: List<Station>
)
