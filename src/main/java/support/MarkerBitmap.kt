package support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/**
 * The drawable at its intrinsic size times scale, as a new mutable bitmap, so text can be drawn on
 * it afterwards.
 */
fun bikeBitmapUtils(drawable: Drawable, scale: Float): Bitmap =
    drawable.toBitmap((drawable.intrinsicWidth * scale).toInt(), (drawable.intrinsicHeight * scale).toInt())
        .copy(Bitmap.Config.ARGB_8888, true)
