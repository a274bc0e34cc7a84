/*
 * Names the raw resources that hold the Lorlazo lines and stops for real time.
 */
package app.lorlazo.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object TransitResources {
    val linesResId = R.raw.lorlazo_lines_real_time
    val stopsResId = R.raw.lorlazo_stops_real_time
}
