package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** Layouts of the widget configuration and the widget rows. */
object FavoriteViewsIds {
    val list: Int get() = R.layout.autocomplete_univ_ui_stop_favorite
    val arrivalRow: Int get() = R.layout.widget_univ_arrival_row
}

/** Texts of a widget row. */
object FavoriteEditTextId {
    val routeText: Int get() = R.id.arrivalRouteTv
    val headText: Int get() = R.id.arrivalHeadTv
    val timeText: Int get() = R.id.arrivalTimeTv
}

/** Messages of the widget configuration. */
object FavoriteStrings {
    val emptyName: Int get() = R.string.widget_empty_name
    val selectStop: Int get() = R.string.widget_select_stop
}

/** Style attribute of the route chips. */
object ThemeAttrs {
    val chipStyle: Int get() = R.attr.routeChipStyle
}
