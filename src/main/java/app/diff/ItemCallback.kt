package app.diff

import androidx.recyclerview.widget.DiffUtil

/** RecyclerView's item diff callback, under the name the list callbacks import. */
typealias ItemCallback<T> = DiffUtil.ItemCallback<T>
