/*
 * Fills a metro line-times row: the line badge text and its tint from the color provider, the
 * destination, and up to two entries from secondsList formatted as frequencies.
 */
package app.metro.view

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.favorites.firestore.LineColorProvider
import app.favorites.firestore.MetroLineTimesBinding
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes
import support.hide
import support.makeInvisible
import support.show

class MetroLineTimesBinder(private val colorMapper: LineColorProvider): MetroLineTimesBinding {

    /**
     * -1 shows "Freq: ---"; any other value is seconds cut down to whole minutes, so 150 becomes
     * 2.5 and then "Freq: 2 min.".
     */
    private fun formatFrequency(frequency: Long) = if (frequency == -1L) "Freq: ---" else {
        val min = (frequency / 60f).toLong()
        "Freq: $min min."
    }

    override fun bind(view: View, item: MetroLineTimes) {
        with(view) {
            val lineTv = findViewById<TextView>(R.id.lineTv)
            val destinationTv = findViewById<TextView>(R.id.destinationTv)
            val proxTv = findViewById<TextView>(R.id.proxTv)
            val nextTv = findViewById<TextView>(R.id.nextTv)

            lineTv.text = item.lineInfo.humanId
            @ColorRes val color = colorMapper.lineColorFor(item.lineInfo.id)
            DrawableCompat.setTint(
                    lineTv.background,
                    ContextCompat.getColor(context, color)
            )
            destinationTv.text = item.destination

            // An empty list hides proxTv through hide, while a missing second entry uses
            // makeInvisible on nextTv instead.
            if (item.secondsList.isNotEmpty()) {
                show(proxTv)
                proxTv.text = formatFrequency(item.secondsList[0].toLong())
            } else {
                hide(proxTv)
            }

            if (item.secondsList.size > 1) {
                show(nextTv)
                nextTv.text = formatFrequency(item.secondsList[1].toLong())
            } else {
                makeInvisible(nextTv)
            }
        }

    }
}
