package support

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.view.animation.BounceInterpolator

/** Turns the view from one angle to another (degrees). */
fun View.rotate(duration: Long, from: Int, to: Int): Animator =
    ObjectAnimator.ofFloat(this, View.ROTATION, from.toFloat(), to.toFloat()).setDuration(duration)

/** Drops the view from `to` dp above its place down to `from` dp, bouncing on arrival. */
fun View.bounce(duration: Long, from: Int, to: Int, context: Context): Animator {
    val density = context.resources.displayMetrics.density
    return ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -to * density, from * density).apply {
        this.duration = duration
        interpolator = BounceInterpolator()
    }
}

/** Fades the view in. */
fun View.fade(duration: Long): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(duration)

/** Grows the view a little and back, twice. */
fun View.pulse() {
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f)
    ).apply {
        duration = 600
        repeatCount = 1
        startDelay = 1400
    }.start()
}

/** Shows the view, fading it in. */
fun View.fadeIn() = ViewUtils.fadeIn(this)

/** Shows the view, fading it in. */
fun View.reveal() = ViewUtils.fadeIn(this)

/** Hides the view. */
fun View.hide() = ViewUtils.hide(this)

/** Shows the view. */
fun View.show() = ViewUtils.show(this)
