package app.graphics

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the drawable in place with the colour.
 */
fun tintDrawable(drawable: Drawable, color: Int) {
    DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color)
}
