/*
 * Renders stop-marker icons from a StopMarkerStyle. The one default method stacks up to three
 * tinted drawables (base, middle, top) into a LayerDrawable and paints it onto a new ARGB bitmap
 * scaled from the stack's intrinsic size. Implementations must supply the other two members:
 * adding a route icon view to a FrameLayout, and rendering an icon without a Context.
 */
package app.route.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.stop.StopMarkerStyle
import com.torravel.univ.domain.entities.UnivRoute

interface RouteIconRenderer {
    fun addCustomRouteIconView(route: UnivRoute, linearLayout: FrameLayout, scale: Float = 1.0f)

    /**
     * Layers are added in the order base, middle, top, so the top drawable is painted last, over
     * the others; base and middle are optional, but top is always required.
     */
    fun renderIconBitmap(context: Context, params: StopMarkerStyle, scale: Float): Bitmap {
        val drawableList = mutableListOf<Drawable>()
        if (params.baseDrawableResId != null) {
            // The !! throws a NullPointerException if the resource cannot be loaded.
            val base = ContextCompat.getDrawable(context, params.baseDrawableResId)!!
            if (params.baseTint != null) {
                // Tints are stored without the leading '#', so "FF0000" becomes "#FF0000";
                // parseColor throws IllegalArgumentException on anything it cannot parse.
                base.setTint(Color.parseColor("#" + params.baseTint))
            }
            drawableList.add(base)
        }
        if (params.middleDrawableResId != null) {
            val middle = ContextCompat.getDrawable(context, params.middleDrawableResId)!!
            if (params.middleTint != null) {
                middle.setTint(Color.parseColor("#" + params.middleTint))
            }
            drawableList.add(middle)
        }
        val w = ContextCompat.getDrawable(context, params.topDrawableResId)!!
        if (params.topTint != null) {
            w.setTint(Color.parseColor("#" + params.topTint))
        }
        drawableList.add(w)
        val layers = drawableList.toTypedArray()
        val bitmapDrawable = LayerDrawable(layers)
        // The intrinsic size is multiplied by scale and truncated, so a 48 px layer at scale 1.5
        // gives 72 px; a result of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            (bitmapDrawable.intrinsicWidth * scale).toInt(),
            (bitmapDrawable.intrinsicHeight * scale).toInt(),
            Bitmap.Config.ARGB_8888
        )
        // Bounds equal the bitmap size, so every layer is stretched to fill the whole scaled
        // bitmap.
        bitmapDrawable.setBounds(
            0,
            0,
            (bitmapDrawable.intrinsicWidth * scale).toInt(),
            (bitmapDrawable.intrinsicHeight * scale).toInt()
        )
        val canvas = Canvas(bitmap)
        bitmapDrawable.draw(canvas)
        return bitmap
    }

    fun renderIconBitmapNoContext(params: StopMarkerStyle, scale: Float): Bitmap
}
