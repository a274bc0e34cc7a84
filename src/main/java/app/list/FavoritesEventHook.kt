package app.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseViewHolder
import java.util.Collections
import app.list.RouteListListener

/**
 * Drag to reorder and swipe to dismiss for a FastAdapter's rows, when editable: a row follows the
 * finger while dragged and the listener hears the move once it is dropped; a swiped row comes back
 * and the listener decides whether it goes.
 */
class FavoritesEventHook<T, VH : BaseViewHolder<T>>(
    private val listener: RouteListListener,
    private val editable: Boolean,
    private val selectable: Boolean,
    private val expandable: Boolean
) {
    private var dragFrom = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION

    internal fun attach(recyclerView: RecyclerView, adapter: FastAdapter<T, VH>) {
        if (!editable) return
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = holder.adapterPosition
                val to = target.adapterPosition
                if (dragFrom == RecyclerView.NO_POSITION) dragFrom = from
                dragTo = to
                Collections.swap(adapter.items, from, to)
                adapter.notifyItemMoved(from, to)
                listener.onItemMoving(from, to)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                val position = holder.adapterPosition
                adapter.notifyItemChanged(position)
                listener.onItemDismissed(position)
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(holder, actionState)
                if (holder != null) listener.onItemSelected(holder.adapterPosition)
            }

            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                listener.onItemClear(holder.adapterPosition)
                if (dragFrom != RecyclerView.NO_POSITION && dragFrom != dragTo) listener.onItemMoved(dragFrom, dragTo)
                dragFrom = RecyclerView.NO_POSITION
                dragTo = RecyclerView.NO_POSITION
            }
        }).attachToRecyclerView(recyclerView)
    }
}
