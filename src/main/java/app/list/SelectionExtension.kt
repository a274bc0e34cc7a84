package app.list

import adapters.BaseViewHolder
import adapters.ItemTouchEvents

/**
 * Reports row taps to the listener and, for a reorderable list, drags (each step as a swap of two rows)
 * and swipes. The other two flags ask for rows to stay selected; no list sets them.
 */
class SelectionExtension<T, VH : BaseViewHolder<T>>(
    private val listener: RouteListListener,
    reorderable: Boolean,
    selectable: Boolean,
    multiSelectable: Boolean
) : ItemTouchEvents(reorderable, false, false) {
    override fun click(position: Int) = listener.onItemClicked(position)
    override fun move(fromPosition: Int, toPosition: Int) = listener.onItemDrag(fromPosition, toPosition)
    override fun remove(position: Int) = listener.onItemSwiped(position)
}
