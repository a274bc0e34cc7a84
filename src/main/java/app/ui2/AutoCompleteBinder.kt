/*
 * Wires an AutoCompleteTextView to a clear button, a typed item-click callback and an adapter of
 * typed items. bind stores the context, layout, mapper and converter that setItems later passes to
 * AutocompleteArrayAdapter, so bind must run before setItems. Each setItems call replaces the
 * previous adapter.
 */
package app.ui2

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Toast
import app.ui.AutocompleteArrayAdapter
import app.util.attachClearButton
import app.util.hide

class AutoCompleteBinder<T : Any> {

    lateinit var context: Context
    lateinit var autoCompleteTextView: AutoCompleteTextView
    private var layoutRes: Int = -1
    lateinit var viewMapper: (View, T) -> View
    lateinit var toStringConverter: (T) -> String

    fun bind(context: Context,
             autoCompleteTextView: AutoCompleteTextView,
             clearView: ImageView,
             failMessage: String,
             layoutRes: Int,
             viewMapper: (View, T) -> View,
             toStringConverter: (T) -> String,
             onClickAction: (T) -> Unit) {

        this.context = context
        this.autoCompleteTextView = autoCompleteTextView
        this.viewMapper = viewMapper
        this.layoutRes = layoutRes
        this.toStringConverter = toStringConverter

        autoCompleteTextView.attachClearButton(clearView)
        clearView.hide()

        // Returns false and leaves the event unhandled unless the action is done, IME_NULL or an
        // Enter key event. Those cases show failMessage and consume the event, so pressing done
        // without picking an item only shows the message. For example, IME_ACTION_SEARCH with a
        // null event yields false.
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
            autoCompleteTextView.setSelection(0)
            onClickAction(selected)
        }
    }

    fun setItems(items: Array<T>) {
        val adapter = AutocompleteArrayAdapter(context, layoutRes, items, viewMapper, toStringConverter)
        autoCompleteTextView.setAdapter(adapter)
    }
}
