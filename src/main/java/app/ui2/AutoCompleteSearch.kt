/*
 * Implements AutoCompleteSetup by configuring an AutoCompleteTextView for typed items.
 * setupAutoComplete stores the context, layout, mapper, converter and optional comparator, then
 * installs the editor and item-click listeners. setItems builds a new AutocompleteArrayAdapter
 * from those stored values, so setupAutoComplete must run first, and each setItems call replaces
 * the previous adapter. Unlike AutoCompleteBinder, it attaches no clear button.
 */
package app.ui2

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Toast
import app.ui.AutocompleteArrayAdapter
import java.util.Comparator

class AutoCompleteSearch<T : Any> : AutoCompleteSetup<T> {

    lateinit var context: Context
    lateinit var autoCompleteTextView: AutoCompleteTextView
    private var layoutRes: Int = -1
    lateinit var viewMapper: (View, T) -> View
    lateinit var toStringConverter: (T) -> String
    /**
     * May stay null; it is passed to the adapter unchanged.
     */
    private var comparator: Comparator<T>? = null

    override fun setupAutoComplete(context: Context,
                       autoCompleteTextView: AutoCompleteTextView,
                       failMessage: String,
                       layoutRes: Int,
                       viewMapper: (View, T) -> View,
                       toStringConverter: (T) -> String,
                       onClickAction: (T) -> Unit,
                       comparator: Comparator<T>?) {

        this.context = context
        this.autoCompleteTextView = autoCompleteTextView
        this.viewMapper = viewMapper
        this.layoutRes = layoutRes
        this.toStringConverter = toStringConverter
        this.comparator = comparator

        // Only done, IME_NULL or an Enter key event is consumed, and each shows failMessage. Other
        // actions return false and keep their default handling.
        autoCompleteTextView.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_DONE &&
                    actionId != EditorInfo.IME_NULL &&
                    event?.keyCode != KeyEvent.KEYCODE_ENTER
            ) false
            else {
                Toast.makeText(context, failMessage, Toast.LENGTH_SHORT).show()
                true
            }
        }
        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            val selected = autoCompleteTextView.adapter.getItem(position) as T
            // Moves the cursor to the start of the filled-in text before the callback runs.
            autoCompleteTextView.setSelection(0)
            onClickAction(selected)
        }
    }

    fun setItems(items: Array<T>) {
        val adapter = AutocompleteArrayAdapter(
            context = context,
            layoutResId = layoutRes,
            data = items,
            viewMapper = viewMapper,
            toStringConverter = toStringConverter,
            comparator = comparator)
        autoCompleteTextView.setAdapter(adapter)
    }
}
