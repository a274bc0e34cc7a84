package support

import android.view.View

/** Fades the view out, then hides it. */
fun View.hideWithAnimation() {
    animate().alpha(0f).setDuration(300L).withEndAction { visibility = View.GONE }.start()
}
