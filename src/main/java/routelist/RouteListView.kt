package routelist

/**
 * A screen showing a list that its presenter fills.
 */
interface RouteListView<T> {
    fun showItems(items: List<T>)
}
