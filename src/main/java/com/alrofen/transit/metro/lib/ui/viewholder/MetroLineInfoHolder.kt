/*
 * Fills one list row with a line's short number and description, and tints the number's background
 * in the line's color.
 */
package com.alrofen.transit.metro.lib.ui.viewholder

import adapters.BaseViewHolder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.alrofen.transit.metro.lib.R
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import app.favorites.firestore.LineColorProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MetroLineInfoHolder(itemView: View) : BaseViewHolder<LineInfo>(itemView),
    KoinComponent {
    val metroLineColorResourceMapper: LineColorProvider by inject()


    override fun fillWithData(item: LineInfo) {
        val lineNumberId = R.id.metro_line_number_tv
        itemView.findViewById<TextView>(lineNumberId).text = item.humanId
        itemView.findViewById<TextView>(R.id.metro_line_name_tv).text = item.description
        // The value is passed to ContextCompat.getColor, so lineColorFor yields a color resource
        // id for the line id.
        val color = metroLineColorResourceMapper.lineColorFor(item.id)


        // The tint goes on the number view's background drawable, so the layout must give that
        // TextView a background.
        DrawableCompat.setTint(
            itemView.findViewById<TextView>(lineNumberId).background,
            ContextCompat.getColor(itemView.context, color)
        )
    }

}
