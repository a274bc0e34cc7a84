/*
 * Fills a route list row from a UnivRoute and reports taps to the list's listener by adapter
 * position. The view binding is made once per holder, and fillWithData runs again on each rebind.
 */
package com.torravel.univ.lib.ui.routeslist

import adapters.BaseViewHolder
import android.graphics.Color
import android.view.View
import app.graphics.tintDrawable
import app.list.RouteListListener
import app.route.overlay.AgencyConfigRepository
import com.torravel.univ.databinding.ViewHolderRouteBinding
import com.torravel.univ.domain.entities.UnivRoute
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A route row: its human id on a badge in the route colour, and its name; a tap reports the row.
 */
class RouteHolder(itemView: View) : BaseViewHolder<UnivRoute>(itemView), KoinComponent {
    private val binding = ViewHolderRouteBinding.bind(itemView)
    private val agencyConfigs: AgencyConfigRepository by inject()

    /**
     * The listener is set once. bindingAdapterPosition is read at tap time, so it gives the row's
     * current position.
     */
    init {
        itemView.setOnClickListener { (extraCallbacks as RouteListListener).onItemClick(bindingAdapterPosition) }
    }

    override fun fillWithData(item: UnivRoute) {
        binding.routeIdText.text = item.humanId
        binding.routeNameText.text = item.name
        // routeColor must give hex digits without the '#': "FF0000" becomes "#FF0000". Text that
        // is not a valid colour makes parseColor throw IllegalArgumentException.
        tintDrawable(binding.routeIdText.background, Color.parseColor("#" + agencyConfigs.configFor(item.agencyAndType).routeColor(item)))
    }
}
