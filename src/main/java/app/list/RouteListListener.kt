package app.list

/**
 * What a list screen's rows report: a tap on a row and the changes of the list.
 */
interface RouteListListener {
    fun onItemClick(position: Int)
    fun onItemMoved(fromPosition: Int, toPosition: Int)
    fun onItemChanged(position: Int)
    fun onItemInserted(position: Int, count: Int)
    fun onItemRangeChanged(position: Int)
    fun onItemRemoved(position: Int)
}

/**
 * The list callbacks a view model takes no action on.
 */
class ListChangeDispatcher : RouteListListener {
    override fun onItemClick(position: Int) = Unit
    override fun onItemMoved(fromPosition: Int, toPosition: Int) = Unit
    override fun onItemChanged(position: Int) = Unit
    override fun onItemInserted(position: Int, count: Int) = Unit
    override fun onItemRangeChanged(position: Int) = Unit
    override fun onItemRemoved(position: Int) = Unit
}
