package com.alrofen.transit.shared.mvp.domain.entities

/**
 * Used after a `when` on a sealed type so the compiler demands every branch.
 */
val <T> T.exhaustive: T
    get() = this
