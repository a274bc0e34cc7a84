package support

import android.view.View

/**
 * Visibility helpers for views, called as ViewUtils.show(view) and the like.
 */
object ViewUtils {
    fun show(view: View) = support.show(view)

    fun hide(view: View) = support.hide(view)

    fun gone(view: View) = support.hide(view)

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Shows the view, fading it in from transparent. */
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300L).start()
    }
}
