package spans

import android.content.Context
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.core.content.ContextCompat

/**
 * Colours the background of the spanned text with colorRes and its letters with textColorRes.
 */
class ColorSpan(context: Context, colorRes: Int, textColorRes: Int) : CharacterStyle(), UpdateAppearance {
    private val backgroundColor = ContextCompat.getColor(context, colorRes)
    private val textColor = ContextCompat.getColor(context, textColorRes)

    override fun updateDrawState(paint: TextPaint) {
        paint.bgColor = backgroundColor
        paint.color = textColor
    }
}
