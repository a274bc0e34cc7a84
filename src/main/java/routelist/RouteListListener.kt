package routelist

/**
 * Events a list reports to its presenter: taps, drags and swipes from the rows, and the changes
 * the list's adapter makes. A presenter overrides the events it acts on.
 */
interface RouteListListener {
    fun onStopClicked(itemId: Int) {}

    fun onItemClick(position: Int) {}

    fun onItemMoving(from: Int, to: Int) {}

    fun onItemMoved(from: Int, to: Int) {}

    fun onItemDismissed(position: Int) {}

    fun onItemSelected(position: Int) {}

    fun onItemClear(position: Int) {}

    fun notifyItemMoved(fromIndex: Int, toIndex: Int) {}

    fun notifyItemRangeInserted(fromIndex: Int, toIndex: Int) {}

    fun notifyItemRemoved(index: Int) {}

    fun notifyItemInserted(toIndex: Int) {}

    fun notifyItemChanged(index: Int) {}
}
