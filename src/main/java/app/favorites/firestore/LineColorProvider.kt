package app.favorites.firestore

import androidx.annotation.ColorRes

/**
 * The colour resource of a line's badge.
 */
interface LineColorProvider {
    @ColorRes
    fun lineColorFor(lineId: String): Int
}
