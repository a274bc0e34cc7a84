package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.SelectionExtension

/**
 * A list of one row layout: each row's holder is made from its class, gets the screen's callback as its
 * extraCallbacks and is filled with its item; the extensions add the row gestures.
 */
open class FastAdapter<T, H : BaseViewHolder<T>>(
    private val layoutRes: Int,
    private val itemViewHolderClass: Class<out H>,
    private val callback: Any?,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, H>(diffCallback) {

    private val extensions = mutableListOf<SelectionExtension<T, H>>()

    fun addExtension(extension: SelectionExtension<T, H>) {
        extensions += extension
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return itemViewHolderClass.getConstructor(android.view.View::class.java).newInstance(view).also { holder ->
            holder.extraCallbacks = callback
            extensions.forEach { it.onHolderCreated(holder) }
        }
    }

    override fun onBindViewHolder(holder: H, position: Int) {
        holder.fillWithData(getItem(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        extensions.forEach { it.attach(recyclerView) }
    }

    /**
     * A copy is submitted, so a caller that goes on changing its own list still gets each change shown.
     */
    fun setItems(items: List<T>) = submitList(items.toList())
}
