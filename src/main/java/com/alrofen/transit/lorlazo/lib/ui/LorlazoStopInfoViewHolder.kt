/*
 * Binds one StopInfo to a list row: its line ids go to setColoredLines together with the origin
 * text view and the line color, and its description fills the description text view.
 */
package com.alrofen.transit.lorlazo.lib.ui

import android.view.View
import android.widget.TextView
import adapters.BaseViewHolder
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import resources.ColorResources
import resources.IdResources
import support.setColoredLines

class LorlazoStopInfoViewHolder(itemView: View) : BaseViewHolder<StopInfo>(itemView) {
    override fun fillWithData(item: StopInfo) {
        val context = itemView.context

        context.setColoredLines(item.lineIds, itemView.findViewById(IdResources.originTv), ColorResources.lineColor)
        itemView.findViewById<TextView>(IdResources.descriptionTv).text = item.description
    }

}
