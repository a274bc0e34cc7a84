package lists

import app.list.RouteListListener

/**
 * The item events of a list whose view the presenter redraws whole through setItems: the adapter has
 * already shown each change, so there is nothing more to do for it.
 */
class RouteListDelegate<T>(private val view: RouteListView<T>) : RouteListListener
