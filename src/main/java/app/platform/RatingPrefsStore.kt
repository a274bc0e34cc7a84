/*
 * Stores one flag in a private SharedPreferences file that decides whether to ask the user for a
 * Play rating; markAnswered switches it off for good.
 */
package app.platform

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import transit.dependencies.AskRatingStatusProvider

class RatingPrefsStore(context: Context) : AskRatingStatusProvider {

    /**
     * Opened lazily, so constructing the store does no disk read.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(ASK_RATING_PREFS_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Defaults to true, so a fresh install or cleared data asks. After markAnswered it returns
     * false.
     */
    override fun shouldAskForRating(): Boolean {
        return prefs.getBoolean(IS_NECESSARY_TO_ASK_GOOGLE_PLAY_RATING, true)
    }

    override fun markAnswered() {
        // The KTX edit block applies asynchronously by default, so this returns before the write
        // reaches disk.
        prefs.edit {
            putBoolean(IS_NECESSARY_TO_ASK_GOOGLE_PLAY_RATING, false)
        }
    }

    companion object {
        private const val ASK_RATING_PREFS_FILE = "ASK_RATING_PREFS_FILE"
        private const val IS_NECESSARY_TO_ASK_GOOGLE_PLAY_RATING = "IS_NECESSARY_TO_ASK_GOOGLE_PLAY_RATING"
    }
}
