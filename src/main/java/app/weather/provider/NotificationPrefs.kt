/*
 * Stores the weather-notification switch as one SharedPreferences boolean. When the key is unset,
 * reading it returns true, so notifications count as enabled until disable is called.
 */
package app.weather.provider

import android.content.SharedPreferences
import app.weather.NotificationSettings

class NotificationPrefs(private val preferences: SharedPreferences, private val editor: SharedPreferences.Editor): NotificationSettings  {
    override fun enable() {
        // apply() writes asynchronously, so isEnabled reflects the change immediately through the
        // shared preferences object.
        editor!!.putBoolean("WEATHER_NOFICIATION_ENABLED", true).apply()
    }

    override fun isEnabled(): Boolean {
       return preferences!!.getBoolean("WEATHER_NOFICIATION_ENABLED", true)
    }

    override fun disable() {
        editor!!.putBoolean("WEATHER_NOFICIATION_ENABLED", false).apply()
    }
}
