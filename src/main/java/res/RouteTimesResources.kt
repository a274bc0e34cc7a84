package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The favourite button's icons on a stop's arrival times. */
object FavoriteIcons {
    val favoriteIcon: Int get() = R.drawable.routes_ic_favorite
    val notFavoriteIcon: Int get() = R.drawable.routes_ic_not_favorite
}
