/*
 * Pairs a station's info with a status that may be null and can be reassigned later.
 */
package com.alrofen.transit.bike.mvp.domain.entities

data class BikeStationInfoAndStatus(val bikeStationInfo: BikeStationInfo, var bikeStationStatus: BikeStationStatus?)
