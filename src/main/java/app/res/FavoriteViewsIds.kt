package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** Layout of a route row. */
object FavoriteViewsIds {
    val routeLayout: Int get() = R.layout.view_holder_route
}
