/*
 * Copies R.id values for the bike screens' bindings into compile-time constants; each constant
 * name matches its resource id.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The ids the bike view bindings (com/alrofen/transit/bike/databinding) look up.
 */
object ResourceIds {
    /**
     * Same R.id.toolbar as IdRes, IdResources and both ViewIds objects.
     */
    const val toolbar = R.id.toolbar
    const val mainContainer = R.id.mainContainer
    const val topAppBarLayout = R.id.topAppBarLayout
    const val bottomNavigationView = R.id.bottomNavigationView
    const val secondaryContainer = R.id.secondaryContainer
    const val bikesElectric = R.id.bikesElectric
    const val bikesTraditional = R.id.bikesTraditional
    const val bikesTraditionalLabel = R.id.bikesTraditionalLabel
    /**
     * Same R.id.imageView as IdResources.imageView.
     */
    const val imageView = R.id.imageView
    const val separatorBottom = R.id.separatorBottom
    const val separatorTop = R.id.separatorTop
    const val showDetails = R.id.showDetails
    const val statusIcon = R.id.statusIcon
    const val textAlignGuideline = R.id.textAlignGuideline
    const val title = R.id.title
    /**
     * Ids for the empty and error states, each with its own group, icon and text, and for a
     * loading progress view.
     */
    const val emptyViewGroup = R.id.emptyViewGroup
    const val emptyViewIcon = R.id.emptyViewIcon
    const val emptyViewText = R.id.emptyViewText
    const val errorViewIcon = R.id.errorViewIcon
    const val errorViewGroup = R.id.errorViewGroup
    const val errorViewText = R.id.errorViewText
    const val favoritesList = R.id.favoritesList
    const val loadingViewProgress = R.id.loadingViewProgress
    const val updateLocationButton = R.id.updateLocationButton
    const val bikeTypeSwitch = R.id.bikeTypeSwitch
    const val favoriteStatusIcon = R.id.favoriteStatusIcon
}
