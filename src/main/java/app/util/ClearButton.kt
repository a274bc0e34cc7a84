package app.util

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.core.widget.doAfterTextChanged

/**
 * The clear view shows while the field holds text; tapping it empties the field.
 */
fun AutoCompleteTextView.attachClearButton(clearView: View) {
    doAfterTextChanged { text -> if (text.isNullOrEmpty()) clearView.hide() else clearView.show() }
    clearView.setOnClickListener { setText("") }
}
