/*
 * Builds one colored badge per line into a TextView as a spannable string, with each line's text
 * tinted by the color the LineColorProvider gives for its raw id. When matching human-readable ids
 * are supplied, it shows those, sorted by raw id; otherwise it shows the raw ids sorted.
 */
package app.metro.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.ColorRes
import app.favorites.firestore.LineColorProvider
import app.favorites.firestore.MetroLineColorsSpanGenerator
import app.logging.LogFacade
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import spans.ColorSpan

class LineBadgeRenderer(val colorMapper: LineColorProvider) : MetroLineColorsSpanGenerator {

    override fun showLineBadges(context: Context, lineIds: List<String>, humanLineIds: List<String>?, textView: TextView) {
        val s = SpannableStringBuilder()
        // Pairs raw and human ids by index, so this branch is taken only when both lists have the
        // same length.
        if (humanLineIds != null && lineIds.size == humanLineIds.size) { // This is for METRO, as it has prefix in line but not in humanReadable
            LogFacade.logWarning("WARNING lineIds.size shoulde be == to humanLineIds.size")
            // Sorting compares raw ids as strings, so "1.11" comes before "1.2"; the human id is
            // what gets shown.
            for (pair in lineIds.mapIndexed { index, s -> Pair(s, humanLineIds[index])}.sortedWith(LineIdComparator())) {
                s.append(pair.second)
                @ColorRes val lineColor = colorMapper.lineColorFor(pair.first)
                // The span covers exactly the text just appended, from length minus its size up to
                // the current length, before the separating space is added.
                s.setSpan(ColorSpan(context, lineColor, R.color.shared_white), s.length - pair.second.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                s.append(" ")
            }
        } else {
            // Without usable human ids, raw ids are both sorted and displayed.
            for (lineId in lineIds.sorted()) {
                s.append(lineId)
                @ColorRes val lineColor = colorMapper.lineColorFor(lineId)
                s.setSpan(ColorSpan(context, lineColor, R.color.shared_white), s.length - lineId.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                s.append(" ")
            }
        }
        textView.text = s
    }

    private class LineIdComparator: Comparator<Pair<String, String>> {
        override fun compare(o1: Pair<String, String>, o2: Pair<String, String>): Int {
            return compareValues( o1.first, o2.first)
        }

    }
}
