/*
 * Holds the fixed details of a bike station: its id, a human-readable id, a description and its
 * location.
 */
package com.alrofen.transit.bike.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IDescriptible
import com.alrofen.transit.shared.mvp.domain.entities.contracts.IHumanIdentifiable
import com.alrofen.transit.shared.mvp.domain.entities.contracts.IIdentifiable
import com.alrofen.transit.shared.mvp.domain.entities.contracts.ILocalizable

/**
 * Latitude and longitude are kept as strings, so callers must parse them before using them as
 * numbers.
 */
data class BikeStationInfo(
    override val id: String,
    override val humanId: String,
    override val description: String,
    override val lat: String,
    override val lng: String
): IIdentifiable, IHumanIdentifiable, ILocalizable, IDescriptible
