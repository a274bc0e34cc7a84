/*
 * Contract for types whose position is given as lat/lng strings.
 */
package com.alrofen.transit.shared.mvp.domain.entities.contracts

interface ILocalizable {
    val lat: String
    val lng: String
}
