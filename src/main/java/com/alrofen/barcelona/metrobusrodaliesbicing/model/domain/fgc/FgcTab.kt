/*
 * Defines the fixed set of tabs on the FGC screen, each object carrying a constant string tag.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.fgc

sealed class FgcTab(val tag: String) {
    object StopFavoritesTab : FgcTab("StopFavoritesTab")
    object EvroTixTab : FgcTab("EvroTixTab")
    object RoutesListTab : FgcTab("RoutesListTab")
    object TwitterTab : FgcTab("Twitter")
}
