package com.alrofen.transit.bike.lib.dependencies.entities

/**
 * The GBFS station_information document, with the fields the station list reads; property names
 * keep snake_case so they match the JSON keys.
 */
data class StationInformationResponse(
        val data: StationInformationData,
        val last_updated: Int,
        val ttl: Int
)

data class StationInformationData(
        val stations: List<StationInformation>
)

data class StationInformation(
        val station_id: Int,
        val name: String,
        val lat: Double,
        val lon: Double
)
