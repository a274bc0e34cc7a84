/*
 * Builds and posts one low-importance weather notification whose content is a custom RemoteViews
 * layout filled from a WeatherData snapshot. showNotification is the entry point:
 * buildNotification makes sure the channel exists on Android O and newer, then buildRemoteViews
 * fills the text fields, the sun-time line, the local clock and the icon tints, and
 * getTemperatureIcon picks a small icon for the current temperature. showNotification and
 * cancelNotification share one fixed notification id, so each post replaces the previous
 * notification and cancel removes it. The current instant is passed in rather than read, so every
 * time-based field uses the same moment.
 */
package app.weather.forecast

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.TemperatureUnit
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter
import com.torravel.weathersubmodule.lib.ui.WeatherHolderActivity

import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import kotlin.math.roundToInt

import res.ColorRes.iconTint
import res.DrawableRes.coldIcon
import res.DrawableRes.hotIcon
import res.DrawableRes.noTempIcon
import res.DrawableRes.sunriseIcon
import res.DrawableRes.sunsetIcon
import res.IdRes.feelsLikeText
import res.IdRes.localTimeIcon
import res.IdRes.localTimeText
import res.IdRes.locationText
import res.IdRes.maxTempIcon
import res.IdRes.maxTempText
import res.IdRes.minTempIcon
import res.IdRes.minTempText
import res.IdRes.summaryText
import res.IdRes.sunIcon
import res.IdRes.sunTimeText
import res.IdRes.temperatureText
import res.LayoutIds.weatherNotificationLayout
import res.StringRes.feelsLikeFormat
import res.StringRes.sunriseInText
import res.StringRes.sunsetAgoText
import res.StringRes.sunsetInText

object WeatherNotifier {
    /**
     * Used by both notify and cancel, so they must stay the same value.
     */
    private const val NOTIFICATION_ID = 2019
    private const val CHANNEL_ID = "WEATHER_NOTIFICATIONS_CHANNEL_ID"

    /**
     * NotificationChannel exists only from API 26, so callers must guard this call by SDK version,
     * as buildNotification does.
     */
    @TargetApi(26)
    private fun createChannel(context: Context): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Weather Info", NotificationManager.IMPORTANCE_LOW)
            .apply {
                description = "Local weather info and solunar data"
            }

    /**
     * Missing nowData or todayData passes null straight to the formatter rather than skipping the
     * field.
     */
    private fun buildRemoteViews(
        context: Context,
        data: WeatherData,
        userUnits: Units,
        nowInstant: Instant,
        locationName: String,
    ): RemoteViews =
        RemoteViews(context.packageName, weatherNotificationLayout).apply {
            setTextViewText(locationText, locationName)
            setTextViewText(summaryText, WeatherDataFormatter.asIs(data.nowData?.summary))
            setTextViewText(temperatureText, WeatherDataFormatter.tempFormatter(data.nowData?.temperature, userUnits))
            setTextViewText(feelsLikeText, context.getString(feelsLikeFormat, WeatherDataFormatter.tempFormatter(data.nowData?.feltTemperature, userUnits)))
            setTextViewText(maxTempText, WeatherDataFormatter.tempFormatter(data.todayData?.tempMax, userUnits))
            setTextViewText(minTempText, WeatherDataFormatter.tempFormatter(data.todayData?.tempMin, userUnits))
            // These helpers are RemoteViews extensions, so inside apply they write into this same
            // layout.
            setSunTimeText(context, data, nowInstant)
            setLocalTimeText(nowInstant, data.timeZone)
            tintIcons(context)
        }

    private fun buildNotification(
        context: Context,
        data: WeatherData,
        userUnits: Units,
        nowInstant: Instant,
        locationName: String,
    ): Notification {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // make sure channel exists
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(createChannel(context))
        }
        // intent
        val pending = WeatherHolderActivity.createUpdatePendingIntent(context)
        // content
        val views = buildRemoteViews(context, data, userUnits, nowInstant, locationName)
        return NotificationCompat.Builder(context, CHANNEL_ID)
            // notification icon
            .setSmallIcon(getTemperatureIcon(context, data, userUnits))
            .setContentIntent(pending)
            .setTicker("Weather Notification ticker text")
            .setPriority(-2)
            .setStyle(null)
            .setCustomContentView(views)
            .setCustomBigContentView(views)
            .build()
    }

    /**
     * The tint colour is resolved once, then applied to each icon by calling
     * ImageView.setColorFilter by name through RemoteViews.
     */
    private fun RemoteViews.tintIcons(context: Context) {
        val tint = ContextCompat.getColor(context, iconTint)
        setInt(maxTempIcon, "setColorFilter", tint)
        setInt(minTempIcon, "setColorFilter", tint)
        setInt(localTimeIcon, "setColorFilter", tint)
        setInt(sunIcon, "setColorFilter", tint)
    }

    private fun RemoteViews.setSunTimeText(context: Context, data: WeatherData, nowInstant: Instant) {
        val rise = data.todayData?.sunriseUnixTime
        val set = data.todayData?.sunsetUnixTime
        // If either sunrise or sunset is missing, the sun line is cleared rather than left with
        // stale text.
        if (rise != null && set != null) {
            val riseInstant = Instant.ofEpochSecond(rise)
            val setInstant = Instant.ofEpochSecond(set)
            // text to set
            val text =
                if (nowInstant.isBefore(riseInstant)) {
                    setImageViewResource(sunIcon, sunriseIcon)
                    val hours = Duration.between(nowInstant, riseInstant).toHours()
                    // The minutes are the remainder after whole hours; for example, 95 minutes to
                    // sunrise gives hours 1, and minusHours(1) leaves 35 minutes.
                    val minutes = Duration.between(nowInstant, riseInstant).minusHours(hours).toMinutes()
                    context.getString(sunriseInText, hours.toString(), minutes.toString())
                } else if (nowInstant.isBefore(setInstant)) {
                    setImageViewResource(sunIcon, sunsetIcon)
                    val hours = Duration.between(nowInstant, setInstant).toHours()
                    val minutes = Duration.between(nowInstant, setInstant).minusHours(hours).toMinutes()
                    context.getString(sunsetInText, hours.toString(), minutes.toString())
                } else {
                    // time elapsed since sunset
                    setImageViewResource(sunIcon, sunsetIcon)
                    // Example: now 21:30 and sunset at 19:15 give hours 2 and minutes 15 for the
                    // "ago" text.
                    val hours = Duration.between(setInstant, nowInstant).toHours()
                    val minutes = Duration.between(setInstant, nowInstant).minusHours(hours).toMinutes()
                    context.getString(sunsetAgoText, hours.toString(), minutes.toString())
                }
            setTextViewText(sunTimeText, text)
        } else {
            // no text
            setTextViewText(sunTimeText, "")
        }
    }

    /**
     * zoneId must be a valid zone id, because ZoneId.of throws on one it cannot parse; the time is
     * formatted in the locale's short style.
     */
    private fun RemoteViews.setLocalTimeText(nowInstant: Instant, zoneId: String) {
        var localTime: LocalTime = ZonedDateTime
                .ofInstant(nowInstant, ZoneId.of(zoneId))
                .toLocalTime()
        val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        val formatted = formatter.format(localTime)

        setTextViewText(localTimeText, formatted)
    }

    private fun getTemperatureIcon(context: Context, data: WeatherData, userUnits: Units): Int {
        val temperature = data.nowData?.temperature
        return if (temperature == null) {
            noTempIcon
        } else {
            // The temperature is converted to the user's unit before rounding, so the icon matches
            // the number shown.
            val temp = when (userUnits.temperatureUnit) {
                TemperatureUnit.Celsius -> temperature.roundToInt()
                TemperatureUnit.Fahrenheit -> WeatherDataFormatter.degreesToFahrenheit(temperature).roundToInt()
            }
            // icons are looked up by name; negative values use the "tm" prefix
            when {
                // Order matters: the extreme limits are checked before the sign. For example, -31
                // gives coldIcon, -5 looks up "weather_tm5", and 23 looks up "weather_t23".
                temp < -30 -> coldIcon
                temp > 122 -> hotIcon
                temp < 0 -> context.resources.getIdentifier("weather_tm${temp * -1}", "drawable", context.packageName)
                else -> context.resources.getIdentifier("weather_t$temp", "drawable", context.packageName)
            }
        }
    }

    /**
     * The caller supplies the instant, so every time field in one notification agrees.
     */
    fun showNotification(context: Context, weatherData: WeatherData, userUnits: Units, nowInstant: Instant, locationName: String) {
        val notificationManager = NotificationManagerCompat.from(context)
        val notification = buildNotification(context, weatherData, userUnits, nowInstant, locationName)
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun cancelNotification(context: Context) {
        // This removes the notification posted by showNotification, because both use the same id.
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }
}
