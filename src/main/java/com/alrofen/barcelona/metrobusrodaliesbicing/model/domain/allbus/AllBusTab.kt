/*
 * Fixed set of all-bus tabs. Each singleton carries a tag string that matches its name, except
 * TwitterTab.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.allbus

sealed class AllBusTab(val tag: String) {
    object RoutesListTab : AllBusTab("RoutesListTab")
    object StopFavoritesTab : AllBusTab("StopFavoritesTab")
    object EvroTixTab : AllBusTab("EvroTixTab")
    object TwitterTab : AllBusTab("Twitter")
}
