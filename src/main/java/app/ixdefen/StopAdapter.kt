package app.ixdefen

import adapters.BaseViewHolder
import adapters.FastAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivUiStop

/**
 * The stops of a route's trip, in trip order; each row knows the route it is drawn for.
 */
class StopAdapter(
    layoutRes: Int,
    itemViewHolderClass: Class<out BaseViewHolder<UnivUiStop>>,
    callback: Any?,
    diffCallback: DiffUtil.ItemCallback<UnivUiStop>
) : FastAdapter<UnivUiStop, BaseViewHolder<UnivUiStop>>(layoutRes, itemViewHolderClass, callback, diffCallback) {

    var route: UnivRoute? = null
        private set

    fun setRoute(route: UnivRoute) {
        this.route = route
    }

    fun submitStops(stops: List<UnivUiStop>) = submitList(stops)
}
