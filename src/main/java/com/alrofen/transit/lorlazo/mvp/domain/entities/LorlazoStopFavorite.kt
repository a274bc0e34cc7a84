/*
 * Stores a favorite stop by its id alone, read from JSON key "i".
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.contracts.IFavorite

import json.JsonField

data class LorlazoStopFavorite(
    @field:JsonField("i") override val id: String
) : IFavorite
