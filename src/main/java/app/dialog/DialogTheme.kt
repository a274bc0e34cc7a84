package app.dialog

import android.content.Context
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.utils.MDUtil

/**
 * Asks [dialogBehavior] for its value, telling it whether the current theme is dark.
 */
fun resolveButtonIndex(context: Context, dialogBehavior: DialogBehavior): Int {
    // The behavior receives true for a dark theme, so the light-theme check is negated here.
    return dialogBehavior.getThemeRes(!isLightTheme(context))
}

/**
 * Whether the theme's primary text color is dark, which means the theme itself is light.
 */
fun isLightTheme(context: Context): Boolean {
    return with(MDUtil) {
        resolveColor(
            context,
            attr = android.R.attr.textColorPrimary
        ).isColorDark()
    }
}
