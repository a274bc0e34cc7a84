/*
 * Maps the icon ids of the forecast service to a fixed set, with Undefined as the fallback.
 */
package com.torravel.weather.domain.entities

/**
 * The weather icons the forecast service names by id.
 */
enum class Icon(val id: String) {
    Undefined("undefined"),
    ClearSkyDay("clear-day"),
    ClearSkyNight("clear-night"),
    FewCloudsDay("partly-cloudy-day"),
    FewCloudsNight("partly-cloudy-night"),
    Cloudy("cloudy"),
    Rain("rain"),
    Sleet("sleet"),
    Snow("snow"),
    Fog("fog"),
    Windy("wind"),
    ThunderStorm("thunderstorm");

    companion object {
        /**
         * Ids are compared exactly. "rain" gives Rain, while null, "Rain" or any unknown id gives
         * Undefined.
         */
        fun getIconFromId(id: String?): Icon = values().firstOrNull { it.id == id } ?: Undefined
    }
}
