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
}
