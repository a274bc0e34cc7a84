package support

import android.view.View

/** Fades the view in from transparent. */
fun View.showWithAnimation() = ViewUtils.fadeIn(this)

/** Fades the view out, then hides it. */
fun View.hideWithAnimation() {
    animate().alpha(0f).setDuration(300L).withEndAction { visibility = View.GONE }.start()
}
