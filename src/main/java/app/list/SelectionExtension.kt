package app.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseViewHolder
import app.list.RouteListListener

/**
 * Reports row taps to the listener and, for a reorderable list, drags (each step as a swap of two rows)
 * and swipes. A swiped row comes back: the listener decides whether it goes. The other two flags ask
 * for rows to stay selected; no list sets them.
 */
class SelectionExtension<T, VH : BaseViewHolder<T>>(
    private val listener: RouteListListener,
    private val reorderable: Boolean,
    selectable: Boolean,
    multiSelectable: Boolean
) {

    fun onHolderCreated(holder: VH) {
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClicked(position)
            }
        }
    }

    fun attach(recyclerView: RecyclerView) {
        if (!reorderable) {
            return
        }
        val dragDirections = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeDirections = ItemTouchHelper.START or ItemTouchHelper.END
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(dragDirections, swipeDirections) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                listener.onItemDrag(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                listener.onItemSwiped(position)
                recyclerView.adapter?.notifyItemChanged(position)
            }
        }).attachToRecyclerView(recyclerView)
    }
}
