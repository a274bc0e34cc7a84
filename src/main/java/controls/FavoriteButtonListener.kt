/*
 * Gives app.ui2.FavoriteButton a second name; both names mean one type.
 */
package controls

typealias FavoriteButtonListener = app.ui2.FavoriteButton
