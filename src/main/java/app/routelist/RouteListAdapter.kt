package app.routelist

import app.list.RouteListListener

/**
 * The list events a presenter hands on for its view's list: the list's own adapter already shows
 * each of them, so none changes the items shown through [view].
 */
class RouteListAdapter<T>(val view: RouteListView<T>) : RouteListListener
