package app.diff

import favorites.FavoriteItem
import listdiff.BaseDiffCallback

class TransitDiffCallback : BaseDiffCallback<FavoriteItem>() {
    override fun areItemsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
        // Rows match by the entry target's id, so a favorite whose other fields change stays the
        // same row.
        return oldItem.entry.target.id == newItem.entry.target.id
    }

    override fun areContentsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
        return oldItem == newItem
    }
}
