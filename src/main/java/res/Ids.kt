/*
 * A getter for the generic icon view id.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object Ids {
    val icon: Int get() = R.id.icon
}
