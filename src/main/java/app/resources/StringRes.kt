/*
 * Holds the weather strings' ids as compile-time constants from the generated R class, one per
 * quantity.
 */
package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's strings, by the names the code reads.
 */
object StringRes {
    const val CONVECTIVE_PRECIPITATION = R.string.weather_convective_precipitation
    const val PRESSURE = R.string.weather_pressure
    const val CLOUDINESS = R.string.weather_cloudiness
    const val HUMIDITY = R.string.weather_humidity
    const val SOIL_TEMPERATURE = R.string.weather_soil_temperature
    /**
     * A single string covers both wind speed and direction.
     */
    const val WIND_SPEED_AND_DIRECTION = R.string.weather_wind
}
