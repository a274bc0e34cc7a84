package reorder

/**
 * The drag events of a routes list whose adapter moves the rows on screen itself and whose presenter
 * keeps the new order in onRouteMoved: nothing more is left to do for them.
 */
class ReorderHelper(private val view: RouteListView<*>) {
    fun onItemMoved(oldPosition: Int, newPosition: Int) {}

    fun onItemStartDrag(position: Int) {}

    fun onItemEndDrag(position: Int) {}
}
