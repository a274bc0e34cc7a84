/*
 * Contract for types exposing a non-null humanId string property.
 */
package com.alrofen.transit.shared.mvp.domain.entities.contracts

interface IHumanIdentifiable {
    val humanId: String
}
