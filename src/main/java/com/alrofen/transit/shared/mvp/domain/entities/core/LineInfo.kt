package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * A line and its stops in each direction.
 */
data class LineInfo(
    val id: String,
    val humanId: String,
    val description: String,
    val originA: String,
    val originB: String,
    val stopIdsA: List<String>,
    val stopIdsB: List<String>
)
