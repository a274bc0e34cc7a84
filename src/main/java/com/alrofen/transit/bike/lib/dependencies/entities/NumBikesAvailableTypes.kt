/*
 * Splits a station's available-bike count into ebike and mechanical integers.
 */
package com.alrofen.transit.bike.lib.dependencies.entities

data class NumBikesAvailableTypes(
        val ebike: Int,
        val mechanical: Int
)
