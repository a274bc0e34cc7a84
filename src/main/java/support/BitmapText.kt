package support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

/**
 * Draws onto this bitmap in place and returns the same instance, so the bitmap must be mutable for
 * Canvas.
 */
fun Bitmap.drawCenteredText(text: String, context: Context): Bitmap {
    val typeface = Typeface.create("Helvetica", Typeface.BOLD)
    val paint = Paint()
    paint.style = Paint.Style.FILL
    paint.color = Color.WHITE
    paint.typeface = typeface
    paint.textAlign = Paint.Align.CENTER
    paint.textSize = context.dpToPx(11f).toFloat()
    val textRect = Rect()
    // The check leaves 2px of margin on each side: on a 100px-wide bitmap, text 96px or wider
    // drops to 10dp.
    paint.getTextBounds(text, 0, text.length, textRect)

    val canvas = Canvas(this)

    // If the text is bigger than canvas,
    // reduce the font size
    if (textRect.width() >= canvas.width - 4)
        // textRect is not measured again, so yPos below still uses the 11dp bounds.
        paint.textSize = context.dpToPx(10f).toFloat()

    // Calculate the positions
    val xPos = (canvas.width / 2).toFloat()

    // For Y we need to get the bounds of the text and calculate
    // the box to know the effective height.
    // The y position becomes center of the canvas + half of the
    // height of the text box.
    val yPos = (canvas.height / 2 + textRect.height() / 2).toFloat()

    // First parameter is the actual text you want to draw,
    // X and Y are self explanatory.
    canvas.drawText(text, xPos, yPos, paint)

    return this
}
