/*
 * Fills one stop row with the stop's description and a badge display of its lines.
 */
package com.alrofen.transit.metro.lib.ui.viewholder

import adapters.BaseViewHolder
import android.view.View
import android.widget.TextView
import com.alrofen.transit.metro.lib.R
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import app.favorites.firestore.MetroLineColorsSpanGenerator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MetroStopInfoHolder(itemView: View) : BaseViewHolder<StopInfo>(itemView), KoinComponent {

    private val stopInfoFormatter: MetroLineColorsSpanGenerator by inject()

    override fun fillWithData(item: StopInfo) {
        itemView.findViewById<TextView>(R.id.punto_estacion_tv).text = item.description

        // The raw and human line ids go in as separate lists along with the target TextView, so
        // the generator fills linesTv itself and nothing is assigned here.
        stopInfoFormatter.showLineBadges(itemView.context, item.lineIds, item.humanLineIds, itemView.findViewById<TextView>(R.id.linesTv))
    }

}
