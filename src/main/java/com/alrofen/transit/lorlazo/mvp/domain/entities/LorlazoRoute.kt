/*
 * Converts between a two-stop route and a scheduled favorite whose id is the origin and
 * destination ids joined by a pipe.
 */
package com.alrofen.transit.lorlazo.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo

data class LorlazoRoute(
        val origin: StopInfo,
        val destination: StopInfo
)

fun LorlazoRoute.toFavorite(): LorlazoScheduledFavorite =
        LorlazoScheduledFavorite("${this.origin.id}|${this.destination.id}")

/**
 * Splits the id at the pipe and looks up both parts in list. For example, "12|34" gives origin 12
 * and destination 34. A missing stop makes first throw, and an id without a pipe fails at index 1.
 */
fun LorlazoScheduledFavorite.toLorlazoRoute(list: List<StopInfo>): LorlazoRoute {
    val favoriteStopIds = this.id.split("|")
    return LorlazoRoute(
            origin = list.first { it.id == favoriteStopIds[0] },
            destination = list.first { it.id == favoriteStopIds[1] }
    )
}
