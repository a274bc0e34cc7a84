/*
 * Copies the app's R.id values into compile-time constants, so callers can use them wherever
 * Kotlin needs a constant, such as annotation arguments.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's view ids, by the names the code reads.
 */
object IdRes {
    const val temperatureText = R.id.temperatureText
    const val guideline = R.id.guideline
    const val firstIcon = R.id.firstIcon
    const val secondIcon = R.id.secondIcon
    const val valueText = R.id.valueText
    const val labelText = R.id.labelText
    const val thirdIcon = R.id.thirdIcon
    const val unitText = R.id.unitText
    const val fourthIcon = R.id.fourthIcon
    const val appBar = R.id.appBar
    const val chip = R.id.chip
    const val primaryFab = R.id.primaryFab
    const val secondaryFab = R.id.secondaryFab
    const val slider = R.id.slider
    /**
     * toolbar is the same R.id.toolbar value that IdResources, ResourceIds and both ViewIds
     * objects hold, so all five name one id.
     */
    const val toolbar = R.id.toolbar
    /**
     * frameContainer and fragmentContainer are two separate ids; fragmentContainer is the same
     * R.id value that Ids.fragmentContainer returns.
     */
    const val frameContainer = R.id.frameContainer
    const val fragmentContainer = R.id.fragmentContainer
    const val fab = R.id.fab
    const val recyclerView = R.id.recyclerView
    const val titleText = R.id.titleText
    const val secondaryText = R.id.secondaryText
    /**
     * The ...2 ids are distinct from recyclerView, titleText and secondaryText, so a layout can
     * hold both sets at once.
     */
    const val recyclerView2 = R.id.recyclerView2
    const val titleText2 = R.id.titleText2
    const val secondaryText2 = R.id.secondaryText2
    const val button = R.id.button
    const val icon = R.id.icon
    const val toggle = R.id.toggle
    const val mapInclude = R.id.mapInclude
    const val nextDaysInclude = R.id.nextDaysInclude
    const val nextHoursInclude = R.id.nextHoursInclude
    const val notificationSettingsInclude = R.id.notificationSettingsInclude
    const val nowWithLauncherInclude = R.id.nowWithLauncherInclude
    const val todayInclude = R.id.todayInclude
    const val container = R.id.container
    const val spacerView = R.id.spacerView
    const val progressBar = R.id.progressBar
    const val secondaryFrame = R.id.secondaryFrame
}
