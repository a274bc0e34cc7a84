package app.favorites.firestore

import android.content.Context
import android.widget.TextView

/**
 * Writes a stop's lines into a TextView as badges in each line's colour.
 */
interface MetroLineColorsSpanGenerator {
    fun showLineBadges(context: Context, lineIds: List<String>, humanLineIds: List<String>?, textView: TextView)
}
