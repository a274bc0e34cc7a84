/*
 * Gives app.lorlazo.stops.BottomNavigationController the name TabController in this package; it
 * adds no new type.
 */
package stops

typealias TabController = app.lorlazo.stops.BottomNavigationController
