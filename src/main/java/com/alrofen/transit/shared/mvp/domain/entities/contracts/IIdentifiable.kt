/*
 * Contract for types identified by a non-null string id.
 */
package com.alrofen.transit.shared.mvp.domain.entities.contracts

interface IIdentifiable {
    val id: String
}
