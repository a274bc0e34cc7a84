/*
 * Groups each unit system's short code with display suffixes for wind, distance and precipitation,
 * plus its temperature scale. The weather formatter compares these four singletons by identity to
 * choose conversion factors, and appends the suffix strings to numbers.
 */
package com.torravel.weathersubmodule.domain.entities

sealed class Units(
    val code: String,
    val windUnits: String,
    val distanceUnits: String,
    val precipitationUnits: String,
    val temperatureUnit: TemperatureUnit
) {
    /**
     * The raw codes are private, so callers see them only through each instance's `code`.
     */
    companion object {
        private const val SI_CODE = "si"
        private const val US_CODE = "us"
        private const val CA_CODE = "ca"
        private const val UK_CODE = "uk"
    }

    object SI : Units(
        code = SI_CODE,
        windUnits = "m/s",
        distanceUnits = "km",
        precipitationUnits = "mm",
        temperatureUnit = TemperatureUnit.Celsius
    )

    /**
     * US and UK use the same wind and distance suffixes but differ in precipitation suffix and
     * temperature scale. Formatters choose conversions from the object itself or its
     * `temperatureUnit`, never from these strings.
     */
    object US : Units(
        code = US_CODE,
        windUnits = "mph",
        distanceUnits = "m",
        precipitationUnits = "in",
        temperatureUnit = TemperatureUnit.Fahrenheit
    )

    object CA : Units(
        code = CA_CODE,
        windUnits = "km/h",
        distanceUnits = "km",
        precipitationUnits = "mm",
        temperatureUnit = TemperatureUnit.Celsius
    )

    object UK : Units(
        code = UK_CODE,
        windUnits = "mph",
        distanceUnits = "m",
        precipitationUnits = "mm",
        temperatureUnit = TemperatureUnit.Celsius
    )
}
