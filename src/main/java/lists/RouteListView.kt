package lists

/**
 * A view that shows a presenter's list whole.
 */
interface RouteListView<T> {
    fun setItems(items: List<T>)
}
