package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's view ids, by the names the code reads.
 */
object IdRes {
    const val locationText = R.id.locationText
    const val summaryText = R.id.summaryText
    const val temperatureText = R.id.temperatureText
    const val feelsLikeText = R.id.feelsLikeText
    const val maxTempText = R.id.maxTempText
    const val minTempText = R.id.minTempText
    const val sunTimeText = R.id.sunTimeText
    const val localTimeText = R.id.localTimeText
    const val maxTempIcon = R.id.maxTempIcon
    const val minTempIcon = R.id.minTempIcon
    const val localTimeIcon = R.id.localTimeIcon
    const val sunIcon = R.id.sunIcon
}
