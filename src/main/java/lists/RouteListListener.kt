package lists

/**
 * The item events of a list that a presenter drives: a click, the user's moves and removals, and the
 * adapter's changes. onRefresh has a default because not every list can be refreshed.
 */
interface RouteListListener {
    fun onItemClick(position: Int)
    fun onItemMoved(fromPosition: Int, toPosition: Int)
    fun onItemRemoved(position: Int)
    fun onItemRangeChanged(positionStart: Int, itemCount: Int)
    fun onItemInserted(position: Int)
    fun onItemChanged(position: Int)
    fun onRefresh() {}
}
