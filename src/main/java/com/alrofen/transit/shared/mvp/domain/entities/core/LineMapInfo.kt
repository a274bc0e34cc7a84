package com.alrofen.transit.shared.mvp.domain.entities.core

import com.alrofen.transit.shared.mvp.domain.entities.Bounds

/**
 * What a line's map needs: its stops, paths and their bounds in each direction.
 */
data class LineMapInfo(
    val lineInfo: LineInfo,
    val stopsA: List<StopInfo>,
    val stopsB: List<StopInfo>,
    val linePathGeojsonA: String,
    val pathB: String,
    val pathBoundsA: Bounds,
    val boundsB: Bounds
)
