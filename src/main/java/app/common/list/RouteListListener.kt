package app.common.list

/**
 * What a list screen's rows report: a tap or a long press on a row and the changes of the list.
 */
interface RouteListListener {
    fun onItemClicked(position: Int)
    fun onItemLongPressed(position: Int)
    fun onItemRangeChanged(positionStart: Int, itemCount: Int)
    fun onItemRangeMoved(fromPosition: Int, toPosition: Int)
    fun onItemInserted(position: Int)
    fun onItemRemoved(position: Int)
}

/**
 * The list callbacks a view model takes no action on.
 */
class ListChangeDispatcher : RouteListListener {
    override fun onItemClicked(position: Int) = Unit
    override fun onItemLongPressed(position: Int) = Unit
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = Unit
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int) = Unit
    override fun onItemInserted(position: Int) = Unit
    override fun onItemRemoved(position: Int) = Unit
}
