package app.routelist

/**
 * A screen showing a list that its presenter fills.
 */
interface RouteListView<T> {
    fun setItems(items: List<T>)
}
