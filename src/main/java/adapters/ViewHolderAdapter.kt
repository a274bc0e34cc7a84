package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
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
        holder.itemView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { events?.click(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = binder.bind(holder, items[position], extraCallbacks)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val events = events?.takeIf { it.editable } ?: return
        val drag = if (events.dragDisabled) 0 else ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipe = if (events.swipeDisabled) 0 else ItemTouchHelper.START or ItemTouchHelper.END
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(drag, swipe) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                events.move(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                val position = holder.bindingAdapterPosition
                notifyItemChanged(position)
                events.remove(position)
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(holder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) events.dragStarted(holder.bindingAdapterPosition)
            }

            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                events.dragEnded(holder.bindingAdapterPosition)
            }
        }).attachToRecyclerView(recyclerView)
    }
}

/**
 * The adapter built with its listener at once.
 */
typealias ItemsAdapter<T, VH> = ViewHolderAdapter<T, VH>
