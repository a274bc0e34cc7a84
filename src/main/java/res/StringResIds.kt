/*
 * A getter for the string id of the metro map image.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object StringResIds {
    val mapImage: Int get() = R.string.metro_map_image
}
