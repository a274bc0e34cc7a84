package lists

/**
 * The item events of a list whose view the presenter redraws whole through setItems: the adapter has
 * already shown each change, so there is nothing more to do for it.
 */
class RouteListDelegate<T>(private val view: RouteListView<T>) : RouteListListener {
    override fun onItemClick(position: Int) {}
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {}
    override fun onItemRemoved(position: Int) {}
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {}
    override fun onItemInserted(position: Int) {}
    override fun onItemChanged(position: Int) {}
}
