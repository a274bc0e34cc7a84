/*
 * Row holder for one MetroLineTimes item that leaves all view filling to a MetroLineTimesBinding
 * resolved from Koin.
 */
package com.alrofen.transit.metro.lib.ui.viewholder

import adapters.BaseViewHolder
import android.view.View
import com.alrofen.transit.metro.mvp.domain.entities.MetroLineTimes
import app.favorites.firestore.MetroLineTimesBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MetroLineTimesViewHolder(itemView: View) : BaseViewHolder<MetroLineTimes>(itemView), KoinComponent {
    val dataFormatter: MetroLineTimesBinding by inject()


    override fun fillWithData(item: MetroLineTimes) {
        // The whole row view and the item are passed, so the binding decides which fields are
        // shown.
        dataFormatter.bind(itemView, item)
    }
}
