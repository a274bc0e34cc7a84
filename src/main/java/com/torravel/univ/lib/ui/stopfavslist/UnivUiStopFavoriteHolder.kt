package com.torravel.univ.lib.ui.stopfavslist

import adapters.BaseViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.RouteListListener
import app.route.overlay.AgencyConfigRepository
import app.routes.model.FavoriteItem
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A favourite stop row: its custom name (or the stop's name), the stop's code and name and the
 * agency's stop icon; a tap opens the stop and a long press offers rename and delete.
 */
class UnivUiStopFavoriteHolder(itemView: View) : BaseViewHolder<FavoriteItem>(itemView), KoinComponent {
    private val titleTv: TextView = itemView.findViewById(R.id.favoriteTitleTv)
    private val subtitleTv: TextView = itemView.findViewById(R.id.favoriteSubtitleTv)
    private val iconIv: ImageView = itemView.findViewById(R.id.favoriteIconIv)
    private val agencyConfigs: AgencyConfigRepository by inject()

    init {
        itemView.setOnClickListener { (extraCallbacks as RouteListListener).onItemClicked(bindingAdapterPosition) }
        itemView.setOnLongClickListener {
            (extraCallbacks as RouteListListener).onItemLongPressed(bindingAdapterPosition)
            true
        }
    }

    override fun fillWithData(item: FavoriteItem) {
        titleTv.text = item.favorite.customName ?: item.stop.stop.name
        subtitleTv.text = "${item.stop.stop.humanId} - ${item.stop.stop.name}"
        iconIv.setImageResource(agencyConfigs.configFor(item.stop.config).iconRes)
    }
}
