/*
 * Contract for types exposing a non-null description string property.
 */
package com.alrofen.transit.shared.mvp.domain.entities.contracts

interface IDescriptible {
    val description: String
}
