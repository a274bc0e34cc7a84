/*
 * Getters that return the slide-in, slide-out and fade-out animation ids.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object AnimResIds {
    val slideIn: Int get() = R.anim.slide_in
    val slideOut: Int get() = R.anim.slide_out
    val fadeOut: Int get() = R.anim.fade_out
}
