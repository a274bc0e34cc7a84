/*
 * Holds a forecast as kotlinx.serialization decodes it: a position and time zone, plus optional
 * blocks for now, today, the next hours and the next days. Only latitude, longitude and timeZone
 * have no default. Every other property does, so a missing key decodes to null or to an empty
 * list.
 */
package com.torravel.weather.domain.entities

import kotlinx.serialization.Serializable

/**
 * The forecast for one position, as the forecast service sends it.
 */
@Serializable
data class WeatherData(
    val latitude: String,
    val longitude: String,
    val timeZone: String,
    val nowData: NowData? = null,
    val todayData: TodayData? = null,
    val nextHoursData: NextHoursData? = null,
    val nextDaysData: NextDaysData? = null,
)

/**
 * Every field of the current conditions is optional, so a reply may fill only some of them.
 */
@Serializable
data class NowData(
    val summary: String? = null,
    val iconId: String? = null,
    val temperature: Double? = null,
    val feltTemperature: Double? = null,
    val humidity: Double? = null,
    val windSpeed: Double? = null,
    val windBearing: Double? = null,
    val pressure: Double? = null,
    val precipProbability: Double? = null,
    val rain: Double? = null,
    val snow: Double? = null,
)

@Serializable
data class TodayData(
    val summary: String? = null,
    val iconId: String? = null,
    val tempMax: Double? = null,
    val tempMin: Double? = null,
    val humidity: Double? = null,
    val windSpeed: Double? = null,
    val windBearing: Double? = null,
    val pressure: Double? = null,
    val precipProbability: Double? = null,
    val rain: Double? = null,
    val snow: Double? = null,
    val sunriseUnixTime: Long? = null,
    val sunsetUnixTime: Long? = null,
)

/**
 * A missing data key gives an empty list, not null.
 */
@Serializable
data class NextHoursData(val summary: String? = null, val data: List<HourData> = emptyList())

/**
 * unixTime has no default, so each hour entry in the reply must carry it.
 */
@Serializable
data class HourData(
    val unixTime: Long,
    val iconId: String? = null,
    val temperature: Double? = null,
    val precipProbability: Double? = null,
)

@Serializable
data class NextDaysData(val summary: String? = null, val data: List<DayData> = emptyList())

@Serializable
data class DayData(
    val unixTime: Long,
    val iconId: String? = null,
    val tempMax: Double? = null,
    val tempMin: Double? = null,
)
