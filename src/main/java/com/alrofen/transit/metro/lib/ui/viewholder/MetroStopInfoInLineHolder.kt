/*
 * Binds a StopInfo to one row of a line's stop list. It sets the stop title and the line badges.
 * When extraCallbacks is set, it also draws the coloured line-bar segment and the tinted icon that
 * fit the row's position. Both collaborators are injected lazily through Koin.
 */
package com.alrofen.transit.metro.lib.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.favorites.firestore.LineColorProvider
import app.favorites.firestore.MetroLineColorsSpanGenerator
import com.alrofen.transit.metro.lib.R
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rating.StopInfoInLineExtraCallbacks
import support.createTintedIconBitmap
import support.hide
import support.show
import adapters.BaseViewHolder

class MetroStopInfoInLineHolder(itemView: View) : BaseViewHolder<StopInfo>(itemView), KoinComponent {

    val metroLineColorsSpanGenerator by inject<MetroLineColorsSpanGenerator>()
    val metroLineColorResourceMapper by inject<LineColorProvider>()

    override fun fillWithData(item: StopInfo) {
        itemView.findViewById<TextView>(R.id.metro_item_stop_title).text = item.description

        val context = itemView.context

        val lineIds = item.lineIds
        val humanLineIds = item.humanLineIds

        val metroItemStopInfoTextView = itemView.findViewById<TextView>(R.id.linesTv)

        metroLineColorsSpanGenerator.showLineBadges(context, lineIds, humanLineIds, metroItemStopInfoTextView)


        // Without extraCallbacks only the title and badges are filled. The bar views and icon then
        // keep whatever visibility and colour they already had.
        if (extraCallbacks != null) {
            val lineInfoExtra = extraCallbacks as StopInfoInLineExtraCallbacks
            val lineInfo = lineInfoExtra.getLineInfo()
            // lineColorFor yields a colour resource id, resolved below with ContextCompat.getColor.
            val lineColor = metroLineColorResourceMapper.lineColorFor(lineInfo.id)
            // The index of the final stop, so with getStopCount() of 5 lastItem is 4.
            val lastItem = (extraCallbacks as StopInfoInLineExtraCallbacks).getStopCount() - 1 // to check if last item
            // Position picks one of three segments: the start cap at 0, the end cap at lastItem,
            // and the middle bar otherwise. With a stop count of 1, lastItem is also 0 and the
            // first branch wins, so a single stop shows only the start cap.
            when (adapterPosition) {
                0 -> {
                    show(itemView.findViewById(R.id.lineBarStartV))
                    hide(itemView.findViewById(R.id.lineBarV))
                    hide(itemView.findViewById<View>(R.id.lineBarEndV))
                }
                lastItem -> {
                    hide(itemView.findViewById(R.id.lineBarStartV))
                    hide(itemView.findViewById(R.id.lineBarV))
                    show(itemView.findViewById<View>(R.id.lineBarEndV))
                }
                else -> {
                    hide(itemView.findViewById(R.id.lineBarStartV))
                    show(itemView.findViewById(R.id.lineBarV))
                    hide(itemView.findViewById<View>(R.id.lineBarEndV))
                }
            }

            val line_icon =  itemView.findViewById<AppCompatImageView>(R.id.line_icon)
            line_icon.setImageBitmap(itemView.context.createTintedIconBitmap(lineColor, 12.0f))

            // All three segments are coloured, hidden ones included, so whichever segment is
            // visible already carries the line colour.
            itemView.findViewById<View>(R.id.lineBarStartV).setBackgroundColor(ContextCompat.getColor(itemView.context, lineColor))
            itemView.findViewById<View>(R.id.lineBarEndV).setBackgroundColor(ContextCompat.getColor(itemView.context, lineColor))
            itemView.findViewById<View>(R.id.lineBarV).setBackgroundColor(ContextCompat.getColor(itemView.context, lineColor))
        }
    }


}
