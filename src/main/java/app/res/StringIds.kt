/*
 * Holds compile-time string ids from the generated R class: the two section titles, the empty-list
 * and load-error messages, and the four texts of the remove-favorite confirmation.
 */
package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike section's strings, by the names the code reads. */
object StringIds {
    const val favoritesTitle = R.string.bike_favorites_title
    const val mapTitle = R.string.bike_map_title
    const val emptyFavoritesText = R.string.bike_empty_favorites
    const val loadError = R.string.bike_load_error
    const val removeFavoriteTitle = R.string.bike_remove_favorite_title
    const val removeFavoriteMessage = R.string.bike_remove_favorite_message
    const val removeFavoriteConfirm = R.string.bike_remove_favorite_confirm
    const val removeFavoriteCancel = R.string.bike_remove_favorite_cancel
}
