package com.torravel.univ.domain.entities

/**
 * One trip of a route drawn on the map: its stops in order and its shape's points.
 */
data class UnivUiTripShape(
    val route: UnivRoute,
    val direction: UnivModelTrip,
    val stops: List<UnivUiStop>,
    val points: List<UnivShapePoint>
)
