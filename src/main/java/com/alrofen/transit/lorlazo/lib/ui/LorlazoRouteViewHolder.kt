/*
 * Binds a LorlazoRoute into a list row, putting the origin and destination descriptions into their
 * text views. Each endpoint's line ids are drawn in orange through setColoredLines.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.view.View
import android.widget.TextView
import adapters.BaseViewHolder
import com.alrofen.transit.lorlazo.lib.R
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRoute
import support.setColoredLines

class LorlazoRouteViewHolder(itemView: View) : BaseViewHolder<LorlazoRoute>(itemView) {

    override fun fillWithData(item: LorlazoRoute) {
        itemView.findViewById<TextView>(R.id.originTv).text = item.origin.description
        itemView.findViewById<TextView>(R.id.destinationTv).text = item.destination.description
        // The views are looked up again on every bind, and each endpoint's line ids go to their
        // own text view.
        itemView.context.setColoredLines(item.origin.lineIds, itemView.findViewById<TextView>(R.id.originLineIdsTv), R.color.orange)
        itemView.context.setColoredLines(item.destination.lineIds, itemView.findViewById<TextView>(R.id.destinationLineIdsTv), R.color.orange)
    }
}
