/*
 * Defines the fixed set of tabs on the metro screen, each object carrying a constant string tag.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.metro

sealed class MetroTab(val tag: String) {
    object MapTab : MetroTab("MapTab")
    object TwitterTab : MetroTab("TwitterTab")
    object LinesTab : MetroTab("LinesTab")
    object StopFavoritesTab : MetroTab("StopFavoritesTab")
}
