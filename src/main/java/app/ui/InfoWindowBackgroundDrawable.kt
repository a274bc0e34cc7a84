/*
 * Draws an info-window background in three steps: it paints a mask drawable, recolours the painted
 * pixels with a settable fill colour, then paints a shadow drawable on top. Both drawables are
 * given the same bounds, and padding comes from the mask.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.R

class InfoWindowBackgroundDrawable(context: Context) : Drawable() {

    private val shadowDrawable = ContextCompat.getDrawable(context, R.drawable.shared_infowindow_shadow)!!
    private val maskDrawable = ContextCompat.getDrawable(context, R.drawable.shared_infowindow_mask)!!
    private var fillColor = Color.WHITE

    /**
     * The new colour is used at the next draw; this method does not request a redraw.
     */
    fun setFillColor(value: Int) {
        fillColor = value
    }

    override fun draw(canvas: Canvas) {
        maskDrawable.draw(canvas)
        // SRC_IN keeps the fill colour only where the canvas already holds pixels, such as the
        // mask just drawn, so the mask's shape is tinted.
        canvas.drawColor(fillColor, PorterDuff.Mode.SRC_IN)
        shadowDrawable.draw(canvas)
    }

    override fun getPadding(padding: Rect) = maskDrawable.getPadding(padding)

    override fun setAlpha(alpha: Int) = throw UnsupportedOperationException()

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        maskDrawable.setBounds(left, top, right, bottom)
        shadowDrawable.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = throw UnsupportedOperationException()

    override fun setBounds(bounds: Rect) {
        maskDrawable.bounds = bounds
        shadowDrawable.bounds = bounds
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

}
