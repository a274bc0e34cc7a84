/*
 * Gives the favourite-removal drawable id, read from R on each access.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object IconResources {
    val favoriteRemovalIcon: Int get() = R.drawable.favorite_removal_icon
}
