/*
 * A favourite metro stop identified only by id, which Gson reads and writes under the key "i".
 */
package com.alrofen.transit.metro.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IFavorite
import com.google.gson.annotations.SerializedName

data class MetroStopFavorite(
        @SerializedName("i")
        override val id: String
): IFavorite
