/*
 * Weather condition icons as constant ids, with day and night variants for clear sky and few
 * clouds.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's drawable resources, by the names the code reads.
 */
object DrawableRes {
    /**
     * The fallback icon; res.DrawableRes uses this same drawable for a missing temperature.
     */
    const val ic_undefined = R.drawable.ic_undefined
    const val ic_clear_sky_day = R.drawable.ic_clear_sky_day
    const val ic_clear_sky_night = R.drawable.ic_clear_sky_night
    const val ic_few_clouds_day = R.drawable.ic_few_clouds_day
    const val ic_few_clouds_night = R.drawable.ic_few_clouds_night
    const val ic_cloudy = R.drawable.ic_cloudy
    const val ic_rain = R.drawable.ic_rain
    const val ic_sleet = R.drawable.ic_sleet
    const val ic_snow = R.drawable.ic_snow
    const val ic_fog = R.drawable.ic_fog
    const val ic_windy = R.drawable.ic_windy
    const val ic_thunderstorm = R.drawable.ic_thunderstorm
}
