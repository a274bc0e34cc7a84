package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseViewHolder

/**
 * A list over one row layout: each row's holder is built from its class and filled through
 * fillWithData and handed the extra callbacks; the event hooks add taps, drag and swipe.
 */
class FastAdapter<T, VH : BaseViewHolder<T>>(
    private val layout: Int,
    private val holderClass: Class<VH>,
    private val extraCallbacks: Any?,
    private val diff: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    internal val items = mutableListOf<T>()
    private val hooks = mutableListOf<FavoritesEventHook<T, VH>>()

    fun addEventHook(hook: FavoritesEventHook<T, VH>) {
        hook.adapter = this
        hooks += hook
    }

    /** Shows the new items, moving, inserting and removing rows as they differ from those shown. */
    fun setNewList(newItems: List<T>) {
        val old = items.toList()
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = diff.areItemsTheSame(old[o]!!, newItems[n]!!)
            override fun areContentsTheSame(o: Int, n: Int) = diff.areContentsTheSame(old[o]!!, newItems[n]!!)
        })
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return holderClass.getConstructor(View::class.java).newInstance(view).also { holder ->
            holder.extraCallbacks = extraCallbacks
            hooks.forEach { it.onHolderCreated(holder) }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.fillWithData(items[position])

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        hooks.forEach { it.attach(recyclerView) }
    }
}
