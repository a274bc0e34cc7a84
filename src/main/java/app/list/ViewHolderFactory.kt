package app.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The item callback of lists whose items are plain values: an item is the same, and unchanged, when it
 * equals the other.
 */
class ViewHolderFactory<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
