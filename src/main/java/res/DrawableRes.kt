package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's drawable resources, by the names the code reads.
 */
object DrawableRes {
    const val coldIcon = R.drawable.weather_ic_cold
    const val hotIcon = R.drawable.weather_ic_hot
    const val noTempIcon = R.drawable.ic_undefined
    const val sunriseIcon = R.drawable.weather_ic_sunrise
    const val sunsetIcon = R.drawable.weather_ic_sunset
}
