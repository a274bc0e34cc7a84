package app.diff

import app.routes.model.FavoriteItem
import app.diff.ItemCallback as BaseDiffCallback

class TransitDiffCallback : BaseDiffCallback<FavoriteItem>() {
    override fun areItemsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
        // Rows match by the favourite's stop id, so a favorite whose other fields change stays the
        // same row.
        return oldItem.favorite.composedId == newItem.favorite.composedId
    }

    override fun areContentsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
        return oldItem == newItem
    }
}
