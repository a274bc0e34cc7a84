package app.list

import adapters.BaseViewHolder
import adapters.ItemTouchEvents
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Drag to reorder and swipe to dismiss for a FastAdapter's rows, when editable: a row follows the
 * finger while dragged and the listener hears the move once it is dropped; a swiped row comes back
 * and the listener decides whether it goes.
 */
class FavoritesEventHook<T, VH : BaseViewHolder<T>>(
    private val listener: RouteListListener,
    editable: Boolean,
    private val selectable: Boolean,
    private val expandable: Boolean
) : ItemTouchEvents(editable, false, false) {
    private var dragFrom = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION
    internal lateinit var adapter: FastAdapter<T, VH>

    override fun click(position: Int) = listener.onItemClick(position)

    override fun move(fromPosition: Int, toPosition: Int) {
        if (dragFrom == RecyclerView.NO_POSITION) dragFrom = fromPosition
        dragTo = toPosition
        Collections.swap(adapter.items, fromPosition, toPosition)
        adapter.notifyItemMoved(fromPosition, toPosition)
        listener.onItemMoving(fromPosition, toPosition)
    }

    override fun remove(position: Int) = listener.onItemDismissed(position)

    override fun dragStarted(position: Int) = listener.onItemSelected(position)

    override fun dragEnded(position: Int) {
        listener.onItemClear(position)
        if (dragFrom != RecyclerView.NO_POSITION && dragFrom != dragTo) listener.onItemMoved(dragFrom, dragTo)
        dragFrom = RecyclerView.NO_POSITION
        dragTo = RecyclerView.NO_POSITION
    }
}
