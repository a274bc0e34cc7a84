package com.torravel.weathersubmodule.domain.entities

sealed class Units(
    val code: String,
    val windUnits: String,
    val distanceUnits: String,
    val precipitationUnits: String,
    val temperatureUnit: TemperatureUnit
) {
    /**
     * These codes are private and are reached only through each object's `code` property.
     */
    companion object {
        private const val SI = "si"
        private const val US = "us"
        private const val CA = "ca"
        private const val UK = "uk"
    }

    /**
     * SI shows wind in m/s, the raw speed the formatter receives.
     */
    object SI : Units(
        code = Units.SI,
        windUnits = "m/s",
        distanceUnits = "km",
        precipitationUnits = "mm",
        temperatureUnit = TemperatureUnit.Celsius
    )

    /**
     * Precipitation in inches is the only one the formatter converts. Wind in mph is shared with
     * UK, and both use the 2.24 factor.
     */
    object US : Units(
        code = Units.US,
        windUnits = "mph",
        distanceUnits = "m",
        precipitationUnits = "in",
        temperatureUnit = TemperatureUnit.Fahrenheit
    )

    object CA : Units(
        code = Units.CA,
        windUnits = "km/h",
        distanceUnits = "km",
        precipitationUnits = "mm",
        temperatureUnit = TemperatureUnit.Celsius
    )

    object UK : Units(
        code = Units.UK,
        windUnits = "mph",
        distanceUnits = "m",
        precipitationUnits = "mm",
        temperatureUnit = TemperatureUnit.Celsius
    )
}
