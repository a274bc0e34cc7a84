/*
 * Turns nullable forecast values into display text, Android color ints and drawable ids.
 * Timestamps arrive as epoch seconds and are moved into the given time-zone ID before printing.
 * Wind speeds are taken as m/s and precipitation as mm. Missing values mostly become dash
 * placeholders, though the color helpers treat null as 0. The precipitation helpers build on each
 * other, and `tempColorInt` blends neighbouring color resources through the two private helpers.
 */
package com.torravel.weathersubmodule.lib.entities

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.torravel.weather.domain.entities.Icon
import com.torravel.weathersubmodule.domain.entities.TemperatureUnit
import com.torravel.weathersubmodule.domain.entities.Units

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

import app.format.format

object WeatherDataFormatter {

    private const val EMPTY = ""

    private const val DASH = "-"

    /**
     * Produces the localized weekday name, a comma and the day of month. For example, seconds 0 in
     * "UTC" is Thursday 1 January 1970, giving the thursday string followed by ", 1". Joda numbers
     * days ISO-style, 1 for Monday through 7 for Sunday, so `else` catches only 7.
     */
    fun dayNameAndDay(context: Context, seconds: Long?, timeZone: String): String {
        return if (seconds == null) {
            context.getString(StringRes.weather_null_day_of_week)
        } else {
            // Joda takes milliseconds. `java.util.TimeZone.getTimeZone` falls back to GMT for an
            // unknown ID, so a bad zone shifts the result instead of failing.
            val datetime = DateTime(seconds * 1000)
                .withZone(DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(timeZone)))

            "${context.getString(
                (when (datetime.dayOfWeek) {
                    1 -> StringRes.monday
                    2 -> StringRes.tuesday
                    3 -> StringRes.wednesday
                    4 -> StringRes.thursday
                    5 -> StringRes.friday
                    6 -> StringRes.saturday
                    else -> StringRes.sunday
                })
            )}, ${datetime.dayOfMonth}"
        }
    }

    fun dayOfMonth(seconds: Long?, timeZone: String): String {
        return if (seconds == null) {
            DASH
        } else {
            val datetime = DateTime(seconds * 1000)
                .withZone(DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(timeZone)))
            // Not zero-padded: the 5th gives "5".
            datetime.dayOfMonth.toString()
        }
    }

    fun hourOfDay(seconds: Long?, timeZone: String): String {
        return if (seconds == null) {
            "-h"
        } else {
            // Pattern "H" prints hours 0–23 without a leading zero, so 09:00 gives "9h" and 14:30
            // gives "14h".
            val datetime = DateTime(seconds * 1000)
                .withZone(DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(timeZone)))
            "${DateTimeFormat.forPattern("H").print(datetime)}h"
        }
    }

    fun time(seconds: Long?, timeZone: String): String {
        return if (seconds == null) {
            "--:--"
        } else {
            val time = DateTime(seconds * 1000)
                .withZone(DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(timeZone)))
            // "H:mm" pads only the minutes: 9:05 prints as "9:05".
            DateTimeFormat.forPattern("H:mm").print(time)
        }
    }

    /**
     * Splits the circle into 45° sectors centred on the compass points, and the first matching
     * branch wins. That puts a shared boundary such as 22.5 or 67.5 in NE. Negative values fall
     * into the first branch as N, while values above 360 or NaN give "??". For example, 200 lies
     * in 157.5–202.5 and gives S followed by the formatted bearing.
     */
    fun windBearing(windBearing: Double?): String {
        return windBearing?.let {
            val text = when {
                windBearing < 22.5 -> "N"
                22.5 <= windBearing && windBearing <= 67.5 -> "NE"
                67.5 <= windBearing && windBearing <= 112.5 -> "E"
                112.5 <= windBearing && windBearing <= 157.5 -> "SE"
                157.5 <= windBearing && windBearing <= 202.5 -> "S"
                202.5 <= windBearing && windBearing <= 247.5 -> "SW"
                247.5 <= windBearing && windBearing <= 292.5 -> "W"
                292.5 <= windBearing && windBearing <= 337.5 -> "NW"
                337.5 <= windBearing && windBearing <= 360.0 -> "N"
                else -> "??"
            }

            "$text (${format(windBearing, 0)}°)"
        } ?: "-°"
    }

    /**
     * The input is in mm. Only US converts it, so 25.4 mm becomes 1.0 before formatting. Null
     * keeps the unit suffix.
     */
    fun precipitationIntensity(intensity: Double?, userUnits: Units): String {
        return intensity?.let { somePrecipitationAmount ->
            "${
                format(
                    if (userUnits == Units.US) somePrecipitationAmount * 0.03937007874 else somePrecipitationAmount,
                    2
                )
            }${userUnits.precipitationUnits}"
        } ?: "$DASH${userUnits.precipitationUnits}"
    }

    fun humidityFormatter(humidity: Double?): String {
        // Rounds to the nearest whole percent, so 64.6 gives "65%". A NaN input makes `roundToInt`
        // throw.
        return humidity?.let { "${it.roundToInt()}%" } ?: DASH
    }

    fun pressure(pressure: Double?): String {
        // A null pressure still shows the unit, as "- hPa".
        return pressure?.let { "${format(it, 0)} hPa" } ?: "- hPa"
    }

    /**
     * Picks a discrete color band in °C: ≥35 very hot, ≥28 hot, ≥20 warm, ≥10 mild, ≥−5 cool,
     * otherwise cold. For Fahrenheit units the value is converted first, so 86 gives (86−32)/1.8 =
     * 30 and selects temp_hot. A null temperature ends up as 0.0 and selects cool.
     */
    fun tempColorIntResource(temp: Double?, units: Units): Int {
        val celcius = (temp ?: 0.0).let {
            when (units.temperatureUnit) {
                TemperatureUnit.Celsius -> temp
                TemperatureUnit.Fahrenheit -> temp?.let { fahrenheit ->
                    fahrenheit.minus(other = 32.0).div(1.8)
                }
            } ?: 0.0
        }

        return if (celcius >= 35) {
            ColorRes.temp_very_hot
        } else if (celcius >= 28) {
            ColorRes.temp_hot
        } else if (celcius >= 20) {
            ColorRes.temp_warm
        } else if (celcius >= 10) {
            ColorRes.temp_mild
        } else if (celcius >= -5) {
            ColorRes.temp_cool
        } else {
            ColorRes.temp_cold
        }
    }

    /**
     * Uses the same band limits as `tempColorIntResource` but takes no units, and blends smoothly
     * inside each band. For example, 24 gives relativeDistance(20, 28, 24) = 0.5, which is halfway
     * from mild to warm. At 35 and above, and below −5, the color is solid. A null temperature
     * counts as 0, which sits a third of the way from cold to cool.
     */
    fun tempColorInt(context: Context, temp: Double?): Int {
        val tempX = temp ?: 0.0

        val color = if (tempX >= 35) {
            ContextCompat.getColor(context, ColorRes.temp_very_hot)
        } else if (tempX >= 28) {
            intermediateColor(
                ContextCompat.getColor(context, ColorRes.temp_warm),
                ContextCompat.getColor(context, ColorRes.temp_hot),
                relativeDistance(28f, 35f, tempX.toFloat())
            )
        } else if (tempX >= 20) {
            intermediateColor(
                ContextCompat.getColor(context, ColorRes.temp_mild),
                ContextCompat.getColor(context, ColorRes.temp_warm),
                relativeDistance(20f, 28f, tempX.toFloat())
            )
        } else if (tempX >= 10) {
            intermediateColor(
                ContextCompat.getColor(context, ColorRes.temp_cool),
                ContextCompat.getColor(context, ColorRes.temp_mild),
                relativeDistance(10f, 20f, tempX.toFloat())
            )
        } else if (tempX >= -5) {
            intermediateColor(
                ContextCompat.getColor(context, ColorRes.temp_cold),
                ContextCompat.getColor(context, ColorRes.temp_cool),
                relativeDistance(-5f, 10f, tempX.toFloat())
            )
        } else {
            ContextCompat.getColor(context, ColorRes.temp_cold)
        }
        return color
    }

    /**
     * Interpolates each RGB channel linearly and truncates with `toInt`. For example, red 0 → 200
     * at 0.25 gives 50. Alpha is not carried over, and `Color.rgb` returns an opaque color.
     */
    private fun intermediateColor(colorStart: Int, colorEnd: Int, relativeDistance: Float): Int {
        val red =
            Color.red(colorStart) + (Color.red(colorEnd) - Color.red(colorStart)) * relativeDistance
        val green =
            Color.green(colorStart) + (Color.green(colorEnd) - Color.green(colorStart)) * relativeDistance
        val blue =
            Color.blue(colorStart) + (Color.blue(colorEnd) - Color.blue(colorStart)) * relativeDistance
        return Color.rgb(red.toInt(), green.toInt(), blue.toInt())
    }

    private fun relativeDistance(
        lowReference: Float,
        highReference: Float,
        value: Float
    ): Float {
        // Gives 0 at the low limit and approaches 1 at the high limit. Each caller passes a value
        // inside its branch's range, so the result stays in [0, 1).
        return (value - lowReference) / (highReference - lowReference)
    }

    /**
     * Treats the input as Celsius and converts only for Fahrenheit units, so 20 shows "68°" for US
     * and "20°" elsewhere. No scale letter is appended.
     */
    fun tempFormatter(temp: Double?, userUnits: Units): String {
        return temp?.let { temperature ->
            val formatted = when (userUnits.temperatureUnit) {
                TemperatureUnit.Celsius -> "${temperature.roundToInt()}°"
                TemperatureUnit.Fahrenheit -> "${degreesToFahrenheit(temperature).roundToInt()}°"
            }

            formatted
        } ?: "-°"
    }

    // If it is 20% or less we don't show it
    fun precipitationProbability(probability: Double?): String {
        // The input is a 0–1 fraction, scaled and rounded before the >20 test. 0.204 rounds to 20
        // and is hidden, while 0.205 rounds to 21 and shows "21%".
        return probability?.let { it ->
            ((100 * it).roundToInt().let { if (it > 20) "$it%" else EMPTY })
        } ?: EMPTY
    }

    fun precipitation(intensity: Double?, probability: Double?, units: Units): String {
        // Always joins with one space, so a hidden probability leaves the result starting with a
        // space before the intensity text.
        return "${precipitationProbability(probability = probability)} ${
            this.precipitationIntensity(
                intensity,
                units
            )
        }"
    }

    fun shouldShowPrecipitationProbability(probability: Double?): Boolean {
        // True from 0.2 upward; a null probability gives false.
        return probability?.let { it >= 0.2 } ?: false
    }

    fun asIs(string: String?): String {
        return string ?: "-"
    }

    /**
     * Converts m/s to the user's unit: CA ×3.6 for km/h, UK and US ×2.24 for mph, SI unchanged.
     * The Beaufort number always comes from the raw m/s, so 5 m/s under CA becomes 18 km/h and B3.
     * A null speed keeps the suffix, as "- km/h".
     */
    fun windSpeedFormatter(windSpeed: Double?, userUnits: Units): String {
        return windSpeed?.let { "${
            format(
                    if (userUnits == Units.CA) windSpeed * 3.6f
                    else if (userUnits == Units.SI) windSpeed
                    else if (userUnits == Units.UK) windSpeed * 2.24f
                    else if (userUnits == Units.US) windSpeed * 2.24f
                    else throw NoWhenBranchMatchedException()
            , 2)
        } ${
            userUnits.windUnits
        } (B${
            beaufortScale(windSpeed)
        })" } ?: "- ${userUnits.windUnits}"
    }

    // Wind speed is given in m/s; the scale limits are in km/h
    private fun beaufortScale(windSpeed: Double): Int {
        val windSpeedKmPerHour = windSpeed * 3.6f
        // Each limit is an exclusive upper bound, so 10 m/s = 36 km/h gives 5. Anything from 117
        // km/h up gives 12.
        return if (windSpeedKmPerHour < 2) 0
        else if (windSpeedKmPerHour < 6) 1
        else if (windSpeedKmPerHour < 12) 2
        else if (windSpeedKmPerHour < 20) 3
        else if (windSpeedKmPerHour < 29) 4
        else if (windSpeedKmPerHour < 39) 5
        else if (windSpeedKmPerHour < 50) 6
        else if (windSpeedKmPerHour < 62) 7
        else if (windSpeedKmPerHour < 75) 8
        else if (windSpeedKmPerHour < 89) 9
        else if (windSpeedKmPerHour < 103) 10
        else if (windSpeedKmPerHour < 117) 11
        else 12
    }

    /**
     * The `when` is used as a value and has no `else`, so a new Icon case needs its own branch
     * here or this stops compiling.
     */
    fun icon(iconId: String?): Int =
        when (Icon.getIconFromId(iconId)) {
            Icon.Undefined -> DrawableRes.ic_undefined
            Icon.ClearSkyDay -> DrawableRes.ic_clear_sky_day
            Icon.ClearSkyNight -> DrawableRes.ic_clear_sky_night
            Icon.FewCloudsDay -> DrawableRes.ic_few_clouds_day
            Icon.FewCloudsNight -> DrawableRes.ic_few_clouds_night
            Icon.Cloudy -> DrawableRes.ic_cloudy
            Icon.Rain -> DrawableRes.ic_rain
            Icon.Sleet -> DrawableRes.ic_sleet
            Icon.Snow -> DrawableRes.ic_snow
            Icon.Fog -> DrawableRes.ic_fog
            Icon.Windy -> DrawableRes.ic_windy
            Icon.ThunderStorm -> DrawableRes.ic_thunderstorm
        }

    /**
     * Celsius to Fahrenheit: 0 gives 32, and 100 gives 212.
     */
    fun degreesToFahrenheit(degrees: Double) = degrees * 1.8 + 32
}
