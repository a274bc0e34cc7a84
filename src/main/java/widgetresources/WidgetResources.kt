package widgetresources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** Layout of the bus arrival widgets. */
object FavoriteViewsIds {
    val WIDGET_LAYOUT: Int get() = R.layout.widget_univ_bus
}

/** Views of the bus arrival widget. */
object FavoriteEditTextId {
    val ROOT: Int get() = R.id.widgetRoot
    val ERROR_CONTAINER: Int get() = R.id.widgetErrorContainer
    val CONTENT_CONTAINER: Int get() = R.id.widgetContentContainer
    val PROGRESS: Int get() = R.id.widgetProgress
    val ICON: Int get() = R.id.widgetRefreshIcon
    val LIST_VIEW: Int get() = R.id.widgetList
    val MESSAGE: Int get() = R.id.widgetMessage
    val ROUTE_NAME: Int get() = R.id.widgetRouteName
    val SUBTITLE: Int get() = R.id.widgetSubtitle
    val HEAD: Int get() = R.id.widgetHead
}

/** Messages of the bus arrival widget. */
object FavoriteStrings {
    val ERROR_MESSAGE: Int get() = R.string.widget_error_message
    val LOADING_MESSAGE: Int get() = R.string.widget_loading_message
}

/** Theme colours the widget reads from the agency's theme. */
object ThemeAttrs {
    val COLOR_BACKGROUND: Int get() = android.R.attr.colorBackground
    val COLOR_HEAD_TEXT: Int get() = R.attr.colorOnBackground
    val COLOR_ACCENT: Int get() = R.attr.colorPrimary
}
