/*
 * Status of one station in Data's list, with bikes by kind nested in NumBikesAvailableTypes.
 */
package com.alrofen.transit.bike.lib.dependencies.entities

/**
 * is_installed, is_renting and is_returning are typed Int, while is_charging_station is a Boolean.
 */
data class Station(
        val is_charging_station: Boolean,
        val is_installed: Int,
        val is_renting: Int,
        val is_returning: Int,
        val last_reported: Int,
        val num_bikes_available: Int,
        val num_bikes_available_types: NumBikesAvailableTypes,
        val num_docks_available: Int,
        val station_id: Int,
        val status: String
)
