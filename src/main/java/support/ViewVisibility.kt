/*
 * Sets a view's visibility; visible and gone call show and hide.
 */
package support

import android.view.View

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun hide(view: View) {
    view.visibility = View.GONE
}

fun View.visible() = show(this)

fun View.gone() = hide(this)

fun makeInvisible(view: View) {
    view.visibility = View.INVISIBLE
}
