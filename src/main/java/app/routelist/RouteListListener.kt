package app.routelist

/**
 * Events a list reports to its presenter: taps, drags and swipes from the rows, and the changes the
 * list's adapter makes. A presenter overrides the events it acts on.
 */
interface RouteListListener {
    fun onItemClicked(index: Int) {}

    fun onItemDrag(fromPosition: Int, toPosition: Int) {}

    fun onItemSwiped(index: Int) {}

    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {}

    fun notifyItemInserted(position: Int) {}

    fun notifyItemChanged(position: Int) {}
}
