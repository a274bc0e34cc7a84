package app.adapter

import adapters.ItemTouchEvents
import app.list.RouteListListener

/**
 * The touch events of a routes list that the user reorders: each drag step is shown (onItemMoved) and
 * kept (onRouteMoved), between the drag's start and end.
 */
class FastAdapterConfig(
    private val listener: RouteListListener,
    editable: Boolean,
    swipeDisabled: Boolean,
    dragDisabled: Boolean
) : ItemTouchEvents(editable, swipeDisabled, dragDisabled) {
    override fun click(position: Int) = listener.onRouteClicked(position)

    override fun move(fromPosition: Int, toPosition: Int) {
        listener.onItemMoved(fromPosition, toPosition)
        listener.onRouteMoved(fromPosition, toPosition)
    }

    override fun remove(position: Int) = listener.onRouteRemoved(position)
    override fun dragStarted(position: Int) = listener.onItemStartDrag(position)
    override fun dragEnded(position: Int) = listener.onItemEndDrag(position)
}
