package com.alrofen.transit.bike.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IFavorite
import pf.c_2

/**
 * Only the id is stored, so two favorites are equal exactly when their ids match.
 */
data class BikeStationFavorite(
    @c_2("i")
    override val id: String
): IFavorite
