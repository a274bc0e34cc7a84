package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * A line and its stops in each direction.
 */
data class LineInfo(val id: String, val stopIdsA: List<String>, val stopIdsB: List<String>)
