/*
 * Despite the object's name, holds string ids for favourite messages, the favourite-removal dialog
 * and its buttons, and the routes location prompts, each read from R on every access.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object PermissionConstants {
    val favoriteAdded: Int get() = R.string.favorite_added
    val favoriteRemoved: Int get() = R.string.favorite_removed
    val favoriteRemovalTitle: Int get() = R.string.favorite_removal_title
    val favoriteRemovalMessage: Int get() = R.string.favorite_removal_message
    val accept: Int get() = R.string.accept
    val cancel: Int get() = R.string.cancel
    val locationIdleMessage: Int get() = R.string.routes_location_idle_message
    val locationSettingsMessage: Int get() = R.string.routes_location_settings_message
    val openSettings: Int get() = R.string.routes_open_settings
    val locationNotFoundMessage: Int get() = R.string.routes_location_not_found_message
}
