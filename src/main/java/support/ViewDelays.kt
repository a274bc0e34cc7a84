package support

import android.view.View

/** Shows the view once a short delay has passed, fading it in. */
fun View.showWithDelay() {
    alpha = 0f
    show(this)
    animate().alpha(1f).setStartDelay(300L).setDuration(300L).start()
}
