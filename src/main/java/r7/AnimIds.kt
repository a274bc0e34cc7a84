/*
 * Animation ids for the slide-in, stay and slide-out screen transitions.
 */
package r7

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object AnimIds {
    val enter = R.anim.shared_slide_in_right
    val stay = R.anim.shared_activity_stay
    val exit = R.anim.shared_slide_out_right
}
