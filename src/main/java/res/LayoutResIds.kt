/*
 * A getter for the metro full-screen map activity's layout id.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object LayoutResIds {
    val fullScreenMap: Int get() = R.layout.activity_metro_full_screen_map
}
