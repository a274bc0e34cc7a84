/*
 * Passes a list's tap, move and swipe positions unchanged to the app.list RouteListListener; drag
 * start and end keep the empty defaults.
 */
package adapters

/**
 * The touch events of a list whose presenter is an app.list.RouteListListener.
 */
class ListListener(
    private val listener: app.list.RouteListListener,
    editable: Boolean,
    swipeDisabled: Boolean,
    dragDisabled: Boolean
) : ItemTouchEvents(editable, swipeDisabled, dragDisabled) {
    override fun click(position: Int) = listener.onItemClick(position)
    override fun move(fromPosition: Int, toPosition: Int) = listener.onItemMoved(fromPosition, toPosition)
    override fun remove(position: Int) = listener.onItemRemoved(position)
}

/**
 * This alias shadows app.list.RouteListListener inside this package, hence the full name in the
 * constructor.
 */
typealias RouteListListener = ListListener
