package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's string resources, by the names the code reads.
 */
object StringRes {
    const val feelsLikeFormat = R.string.felt_temperature
    const val sunriseInText = R.string.sunrise_in
    const val sunsetInText = R.string.sunset_in
    const val sunsetAgoText = R.string.sunset_ago
}
