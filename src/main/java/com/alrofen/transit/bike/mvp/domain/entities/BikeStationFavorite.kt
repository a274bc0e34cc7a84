/*
 * Stores a favourite bike station by its id, which Gson reads and writes under the short key "i".
 */
package com.alrofen.transit.bike.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IFavorite
import com.google.gson.annotations.SerializedName

data class BikeStationFavorite(
    @SerializedName("i")
    override val id: String
): IFavorite
