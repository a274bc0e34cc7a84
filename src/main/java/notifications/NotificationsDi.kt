/*
 * Supplies one app-wide NotificationSettings, a NotificationPrefs over the private "weather"
 * preferences file.
 */
package notifications

import android.content.Context
import app.weather.NotificationSettings
import app.weather.provider.NotificationPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Notifications and their workers; ApplicationContentProvider starts this module.
 */
object NotificationsDi {
    private val module = module {
        single<NotificationSettings> {
            val preferences = androidContext().getSharedPreferences("weather", Context.MODE_PRIVATE)
            // One editor is taken when the single is first built and is passed alongside the
            // preferences it came from.
            NotificationPrefs(preferences, preferences.edit())
        }
    }

    fun getModule(): Module = module
}
