package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items shown with one row layout and view holder class. With a listener its rows answer taps,
 * and on an editable list drags (a step at a time) and swipes, which the listener passes to the presenter;
 * a swiped row comes back until the presenter sets the items anew.
 */
open class ViewHolderAdapter<T, VH : BaseViewHolder<T>>(
    private val layout: Int,
    private val holderClass: Class<VH>,
    private val extraCallbacks: Any?,
    private val binder: ItemBinder<T, VH>,
    private var events: ItemTouchEvents? = null
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    fun setItems(items: List<T>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    fun setListener(events: ItemTouchEvents) {
        this.events = events
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = binder.create(holderClass, LayoutInflater.from(parent.context).inflate(layout, parent, false))
        events?.onHolderCreated(holder)
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = binder.bind(holder, items[position], extraCallbacks)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        events?.attach(recyclerView)
    }
}

/**
 * The adapter built with its listener at once.
 */
typealias ItemsAdapter<T, VH> = ViewHolderAdapter<T, VH>
