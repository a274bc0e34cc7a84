/*
 * Names the two temperature scales as singletons, so `when` matches can be exhaustive.
 */
package com.torravel.weathersubmodule.domain.entities

sealed class TemperatureUnit {
    object Celsius : TemperatureUnit()
    object Fahrenheit : TemperatureUnit()
}
