/*
 * Carries a bike station's availability, meaning a status code plus counts of available bikes and
 * docks, with the same kinds of id as the station info.
 */
package com.alrofen.transit.bike.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IHumanIdentifiable
import com.alrofen.transit.shared.mvp.domain.entities.contracts.IIdentifiable

data class BikeStationStatus(
    override val id: String,
    override val humanId: String,
    val status: Int,
    val availableBikes: Int,
    val availableDocks: Int
): IIdentifiable, IHumanIdentifiable
