package com.alrofen.transit.shared.mvp.domain.entities.core

/**
 * The two directions of a line.
 */
sealed class Direction {
    object DirA : Direction()
    object DirB : Direction()
}
