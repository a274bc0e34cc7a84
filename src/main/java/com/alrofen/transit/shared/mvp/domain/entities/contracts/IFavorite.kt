/*
 * Contract for favoritable types, each exposing a non-null string id.
 */
package com.alrofen.transit.shared.mvp.domain.entities.contracts

interface IFavorite {
    val id: String
}
