package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** Layouts of the favourite stops tab. */
object FavoriteViewsIds {
    val item_stop_favorite: Int get() = R.layout.item_stop_favorite
    val autocomplete_univ_ui_stop_favorite: Int get() = R.layout.autocomplete_univ_ui_stop_favorite
    val dialog_edit_favorite_name: Int get() = R.layout.dialog_edit_favorite_name
}

/** Texts of the favourite stops tab. */
object FavoriteStrings {
    val univ_select_stop_among_suggested: Int get() = R.string.univ_select_stop_among_suggested
    val edit_favorites_help: Int get() = R.string.edit_favorites_help
    val accept: Int get() = R.string.accept
    val delete_favorite_title: Int get() = R.string.delete_favorite_title
    val delete_favorite_message: Int get() = R.string.delete_favorite_message
    val cancel: Int get() = R.string.cancel
}

/** Icons of the favourite stops tab. */
object FavoriteIcons {
    val ic_edit_favorites: Int get() = R.drawable.routes_ic_edit_favorites
    val ic_delete_favorite: Int get() = R.drawable.routes_ic_delete_favorite
}

/** The name field of the rename dialog. */
object FavoriteEditTextId {
    val editText: Int get() = R.id.editText
}

/** Style attribute of the route chips. */
object ThemeAttrs {
    val routeChipStyle: Int get() = R.attr.routeChipStyle
}
