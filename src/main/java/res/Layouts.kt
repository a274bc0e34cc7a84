/*
 * A getter for the tinted icon layout id.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object Layouts {
    val tintedIcon: Int get() = R.layout.tinted_icon
}
