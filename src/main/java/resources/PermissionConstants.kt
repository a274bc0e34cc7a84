package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object PermissionConstants {
    val favoriteAdded: Int get() = R.string.favorite_added
    val favoriteRemoved: Int get() = R.string.favorite_removed
    val favoriteRemovalTitle: Int get() = R.string.favorite_removal_title
    val favoriteRemovalMessage: Int get() = R.string.favorite_removal_message
    val accept: Int get() = R.string.accept
    val cancel: Int get() = R.string.cancel
}
