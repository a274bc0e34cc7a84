/*
 * Fixed set of bus section tabs. Each singleton carries a tag equal to its own name.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.bus

sealed class BusTab(val tag: String) {
    object StopFavoritesTab : BusTab("StopFavoritesTab")
    object LineFavoritesTab : BusTab("LineFavoritesTab")
    object EvroTixTab : BusTab("EvroTixTab")
    object TwitterTab : BusTab("TwitterTab")
}
