package reorder

/**
 * A view that shows a presenter's routes whole.
 */
interface RouteListView<T> {
    fun showRoutes(routes: List<T>)
}
