package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike section's drawables, by the names the code reads. */
object DrawableIds {
    const val removeFavoriteIcon = R.drawable.bike_ic_remove_favorite
}
