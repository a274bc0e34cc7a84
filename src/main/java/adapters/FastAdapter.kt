package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list of one row layout: each row's holder is made from its class, gets the screen's callback as its
 * extraCallbacks and is filled with its item.
 */
open class FastAdapter<T, H : BaseViewHolder<T>>(
    private val layoutRes: Int,
    private val itemViewHolderClass: Class<out H>,
    private val callback: Any?,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, H>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return itemViewHolderClass.getConstructor(android.view.View::class.java).newInstance(view)
            .also { it.extraCallbacks = callback }
    }

    override fun onBindViewHolder(holder: H, position: Int) {
        holder.fillWithData(getItem(position))
    }

    fun setItems(items: List<T>) = submitList(items)
}
