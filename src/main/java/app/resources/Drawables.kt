/*
 * Gives the two location marker icons; each getter reads its id from R on every access.
 */
package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The user-location markers' drawables.
 */
object Drawables {
    val primaryMarkerIcon: Int get() = R.drawable.routes_ic_location_primary
    val secondaryMarkerIcon: Int get() = R.drawable.routes_ic_location_secondary
}
