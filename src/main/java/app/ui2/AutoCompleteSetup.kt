package app.ui2

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView

/**
 * Sets up an auto-complete field over items of T: each suggestion's row, its text and what a pick does.
 */
interface AutoCompleteSetup<T : Any> {
    fun setupAutoComplete(
        context: Context,
        autoCompleteTextView: AutoCompleteTextView,
        failMessage: String,
        layoutRes: Int,
        viewMapper: (View, T) -> View,
        toStringConverter: (T) -> String,
        onClickAction: (T) -> Unit,
        comparator: Comparator<T>? = null
    )
}
