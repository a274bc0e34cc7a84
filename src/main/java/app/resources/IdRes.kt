package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's view ids, by the names the code reads.
 */
object IdRes {
    const val MAP_FRAGMENT = R.id.weatherMapsFragment
}
