/*
 * Favorite whose id, serialized under key i, names a saved route. Two favorites with equal ids are
 * equal.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IFavorite
import com.google.gson.annotations.SerializedName

data class LorlazoScheduledFavorite (

    @SerializedName("i")
    override val id: String

) : IFavorite
