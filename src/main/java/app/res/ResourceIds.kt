/*
 * Holds compile-time constants from the generated R class in groups: the section's frame and
 * navigation, its tutorial overlays, the favorites list with its loading and empty states, and one
 * station's row.
 */
package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike section's view and menu item ids, by the names the code reads. */
object ResourceIds {
    const val toolbar = R.id.toolbar
    const val bottomNavigation = R.id.bottomNavigation
    const val sectionContainer = R.id.sectionContainer
    const val rootLayout = R.id.rootLayout
    /**
     * The section's two entries, favorites and map.
     */
    const val navFavorites = R.id.navFavorites
    const val navMap = R.id.navMap
    const val dragTutorialGroup = R.id.dragTutorialGroup
    const val dragTutorialArrowIv = R.id.dragTutorialArrowIv
    const val basicTutorialGroup = R.id.basicTutorialGroup
    const val recyclerView = R.id.recyclerView
    const val refreshFab = R.id.refreshFab
    const val emptyListText = R.id.emptyListText
    const val progressBar = R.id.progressBar
    /**
     * The views of one station's row: its id, its description, and its counts of available bikes
     * and docks.
     */
    const val stationIdText = R.id.stationIdText
    const val stationDescriptionText = R.id.stationDescriptionText
    const val availableBikesText = R.id.availableBikesText
    const val availableDocksText = R.id.availableDocksText
}
