/*
 * Holds the bike map's drawable ids as compile-time constants, so they can be used in when
 * branches and annotations.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike map's drawables, by the names the code reads. */
object DrawableIds {
    const val ic_marker_favorite = R.drawable.ic_marker_favorite
    const val ic_marker_undefined = R.drawable.ic_marker_undefined
    /**
     * Favourite markers come in three bike levels besides the plain favourite icon.
     */
    const val ic_marker_favorite_low_bikes = R.drawable.ic_marker_favorite_low_bikes
    const val ic_marker_favorite_mid_bikes = R.drawable.ic_marker_favorite_mid_bikes
    const val ic_marker_favorite_high_bikes = R.drawable.ic_marker_favorite_high_bikes
    /**
     * Markers for non-favourite stations, by bike level.
     */
    const val ic_marker_low_bikes = R.drawable.ic_marker_low_bikes
    const val ic_marker_mid_bikes = R.drawable.ic_marker_mid_bikes
    const val ic_marker_high_bikes = R.drawable.ic_marker_high_bikes
    /**
     * Icons of the two sort modes, nearest and free.
     */
    const val ic_sort_nearest = R.drawable.ic_sort_nearest
    const val ic_sort_free = R.drawable.ic_sort_free
    /**
     * The info window's favourite button, in its two states.
     */
    const val btn_marker_is_favorite = R.drawable.btn_marker_is_favorite
    const val btn_marker_is_not_favorite = R.drawable.btn_marker_is_not_favorite
}
