package app.routelist

import app.diff.ItemCallback as DiffCallbackBase
import com.torravel.univ.domain.entities.UnivRoute

class RouteDiffCallback : DiffCallbackBase<UnivRoute>() {
    override fun areItemsTheSame(oldItem: UnivRoute, newItem: UnivRoute): Boolean {
        return oldItem.agencyAndId == newItem.agencyAndId
    }

    override fun areContentsTheSame(oldItem: UnivRoute, newItem: UnivRoute): Boolean {
        // Routes with the same agencyAndId are compared by value, so a changed name, number
        // or color is reported as a content change.
        return oldItem == newItem
    }
}
