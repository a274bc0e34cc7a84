/*
 * Gives app.ui2.RefreshButton a second name; both names mean one type.
 */
package controls

typealias RefreshButtonListener = app.ui2.RefreshButton
