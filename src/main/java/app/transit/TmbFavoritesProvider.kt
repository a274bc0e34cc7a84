package app.transit

import android.content.SharedPreferences

/**
 * Whether the user still has favourites of the old TMB screens.
 */
interface TmbFavoritesProvider {
    fun clearTmbFavorites()
    fun hasTmbFavorites(): Boolean
    fun resetTmbFavorites()
}

/**
 * One flag in the given preferences: set until cleared, set again by reset.
 */
class TmbFavoritesPrefs(
    private val preferences: SharedPreferences,
    private val editor: SharedPreferences.Editor
) : TmbFavoritesProvider {
    override fun clearTmbFavorites() {
        editor.putBoolean(TMB_FAVORITES_KEY, false).apply()
    }

    override fun hasTmbFavorites(): Boolean = preferences.getBoolean(TMB_FAVORITES_KEY, true)

    override fun resetTmbFavorites() {
        editor.putBoolean(TMB_FAVORITES_KEY, true).apply()
    }

    private companion object {
        const val TMB_FAVORITES_KEY = "TMB_FAVORITES"
    }
}
