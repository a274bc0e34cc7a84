package reorder

/**
 * The events of a list of routes that the user reorders by dragging: a click, each step of a drag
 * (onItemMoved), the step's move of the route (onRouteMoved), a swipe removal, and the drag's start
 * and end.
 */
interface RouteListListener {
    fun onRouteClicked(position: Int)
    fun onItemMoved(oldPosition: Int, newPosition: Int)
    fun onRouteMoved(fromPosition: Int, toPosition: Int)
    fun onRouteRemoved(position: Int)
    fun onItemStartDrag(position: Int)
    fun onItemEndDrag(position: Int)
}
