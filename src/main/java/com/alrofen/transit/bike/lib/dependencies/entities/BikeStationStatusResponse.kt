/*
 * Top-level status payload that wraps a Data holding the station list, plus two integer fields.
 */
package com.alrofen.transit.bike.lib.dependencies.entities

data class BikeStationStatusResponse(
        val data: Data,
        val last_updated: Int,
        val ttl: Int
)
