/*
 * Binds one row of line departure data to a list item, showing the line code, destination, track
 * and time. A blank or missing track or time falls back to a fixed placeholder. When extra
 * callbacks are present, the row also shows its extra layout and tints the line code background
 * with the line's colour.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoLineTimes
import app.lines.LineColorResolver
import adapters.BaseViewHolder
import resources.IdResources
import resources.StringResources

class LorlazoLineTimesViewHolder(itemView :View): BaseViewHolder<LorlazoLineTimes>(itemView) {

    companion object {
        private val ARRIVING = "<<<"
        private val EMPTY_TRACK = "-"
    }

    override fun fillWithData(item: LorlazoLineTimes) {
        itemView.findViewById<TextView>(IdResources.tv_line_code).text = item.line
        itemView.findViewById<TextView>(IdResources.tv_destination).text = item.destination
        // trim { it <= ' ' } also drops control characters, so a track of "  " shows "-"; any
        // other track is put into the localized lorlazo_track format.
        if (item.track?.trim { it <= ' ' }?.isNotEmpty() == true)
            itemView.findViewById<TextView>(IdResources.tv_track).text = String.format(
                itemView.findViewById<TextView>(IdResources.tv_line_code).context.getString(StringResources.lorlazo_track),
                item.track
            )
        else
            itemView.findViewById<TextView>(IdResources.tv_track).text = EMPTY_TRACK
        if (item.time?.trim { it <= ' ' }?.isNotEmpty() == true)
            itemView.findViewById<TextView>(IdResources.tv_time).text = item.time
        else
            itemView.findViewById<TextView>(IdResources.tv_time).text = ARRIVING
        // Requires the line code background to be a GradientDrawable and item.line to be non-null.
        extraCallbacks?.let {
            itemView.findViewById<LinearLayout>(IdResources.layout_extra).visibility = View.VISIBLE
            (itemView.findViewById<TextView>(IdResources.tv_line_code).background as GradientDrawable).setColor(
                Color.parseColor(
                    LineColorResolver.resolveColor(item.line!!)
                )
            )
        }
    }
}
