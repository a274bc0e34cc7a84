package providers

import android.content.SharedPreferences

interface AdsLocalDataStorageProvider {
    fun getLastAdShownTimeMillies(): Long
    fun setLastAdShownTimeMillies(time: Long)
}

/**
 * Keeps the time the last app-open ad was shown in the app's preferences.
 */
class AdsPrefsStore(private val prefs: SharedPreferences) : AdsLocalDataStorageProvider {
    override fun getLastAdShownTimeMillies(): Long = prefs.getLong(LAST_AD_SHOWN, 0L)

    override fun setLastAdShownTimeMillies(time: Long) {
        prefs.edit().putLong(LAST_AD_SHOWN, time).apply()
    }

    private companion object {
        const val LAST_AD_SHOWN = "last_app_open_ad_shown_millis"
    }
}
