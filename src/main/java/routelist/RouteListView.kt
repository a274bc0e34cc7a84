package routelist

/**
 * A screen showing a list that its presenter fills. The loading callbacks bracket a load; a view
 * with nothing to show meanwhile leaves them as they are.
 */
interface RouteListView<T> {
    fun showItems(items: List<T>)

    fun onLoadingStarted() {}

    fun onItemsLoaded() {}
}
