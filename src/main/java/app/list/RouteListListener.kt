package app.list

/**
 * Events a list reports to its presenter or view model: taps, drags and swipes from the rows, and the
 * changes the list's adapter makes. Each list's adapter reports its own set of them, so every event has
 * a default and an implementer overrides the ones it acts on.
 */
interface RouteListListener {
    // A tap or a long press on a row.
    fun onItemClick(position: Int) {}
    fun onItemClicked(position: Int) {}
    fun onItemLongPressed(position: Int) {}
    fun onStopClicked(itemId: Int) {}
    fun onRouteClicked(position: Int) {}

    // Each step of a drag, or its drop.
    fun onItemDrag(fromPosition: Int, toPosition: Int) {}
    fun onItemMoving(fromPosition: Int, toPosition: Int) {}
    fun onItemMoved(fromPosition: Int, toPosition: Int) {}
    fun onRouteMoved(fromPosition: Int, toPosition: Int) {}

    // A drag's start and end.
    fun onItemSelected(position: Int) {}
    fun onItemClear(position: Int) {}
    fun onItemStartDrag(position: Int) {}
    fun onItemEndDrag(position: Int) {}

    // The changes of the list.
    fun onItemChanged(position: Int) {}
    fun onRefresh() {}
    fun onItemInserted(position: Int, count: Int) {}
    fun onItemInserted(position: Int) {}
    fun onItemRangeChanged(position: Int) {}
    fun onItemRemoved(position: Int) {}
    fun onItemRangeChanged(positionStart: Int, itemCount: Int) {}
    fun onItemRangeMoved(fromPosition: Int, toPosition: Int) {}

    // A swipe.
    fun onItemSwiped(position: Int) {}
    fun onItemDismissed(position: Int) {}
    fun onRouteRemoved(position: Int) {}

    // The changes of the list, handed on to its adapter.
    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {}
    fun notifyItemInserted(position: Int) {}
    fun notifyItemChanged(position: Int) {}
    fun notifyItemRemoved(position: Int) {}
    fun notifyItemRangeInserted(fromPosition: Int, toPosition: Int) {}
}

/**
 * The list callbacks a view model takes no action on.
 */
class ListChangeDispatcher : RouteListListener
