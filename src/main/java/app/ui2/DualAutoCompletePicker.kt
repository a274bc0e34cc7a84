/*
 * Links two autocomplete fields so the user picks an origin and a destination from the same list,
 * and reports the pair once both are chosen and differ. configure must run first: it stores the
 * fields, context and row-rendering lambdas and installs the listeners; setItems then reads those
 * stored values to build the adapters. A dropdown pick stores the item, a field whose text becomes
 * empty drops its item, and Enter or Done only shows a toast, so typed text never counts as a
 * selection.
 */
package app.ui2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.ui.AutocompleteArrayAdapter
import support.hideKeyboard

/**
 * The casts of adapter items to T cannot be checked at run time because T is erased, hence the
 * suppression.
 */
@Suppress("UNCHECKED_CAST")
internal class DualAutoCompletePicker<T : Any>() {
    lateinit var originActv: AutoCompleteTextView
    lateinit var destinationActv: AutoCompleteTextView
    lateinit var context: Context
    lateinit var viewMapper: (View, T) -> View
    lateinit var toStringConverter: (T) -> String
    private var layoutResId: Int = -1
    /**
     * Null until an entry is picked from the origin dropdown, and reset to null when the origin
     * text is emptied; destinationItem follows the same rule for the other field.
     */
    var originItem: T? = null
    var destinationItem: T? = null

    fun configure(
            context: Context,
            origin: AutoCompleteTextView,
            destination: AutoCompleteTextView,
            failMessage: String,
            sameItemsFailMessge: String,
            @LayoutRes layoutResId: Int,
            viewMapper: (View, T) -> View,
            toStringConverter: (T) -> String,
            onClickAction: (T, T) -> Unit
    ) {
        this.originActv = origin
        this.destinationActv = destination
        this.context = context
        this.viewMapper = viewMapper
        this.layoutResId = layoutResId
        this.toStringConverter = toStringConverter

        // Returning true consumes the key, so Done, Enter or the null action only shows
        // failMessage and the field keeps its typed text unaccepted.
        this.originActv.setOnEditorActionListener { _, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL || event?.keyCode == KeyEvent.KEYCODE_ENTER -> {
                    Toast.makeText(context, failMessage, Toast.LENGTH_SHORT).show()
                    true
                }
                else -> {
                    false
                }
            }
        }

        // Example: with destination B already picked, choosing A here calls onClickAction(A, B),
        // choosing B shows the same-item toast, and with no destination yet nothing more happens.
        // Equality uses equals on T.
        this.originActv.setOnItemClickListener { _, _, position, _ ->
            this.originItem = this.originActv.adapter.getItem(position) as T
            this.originActv.setSelection(0)
            // With a context that is not an AppCompatActivity the keyboard is left as it is.
            if (context is AppCompatActivity) {
                context.hideKeyboard()
            }
            val origin = originItem
            val destination = destinationItem
            if (origin != null && destination != null) {
                if (origin == destination) {
                    Toast.makeText(context, sameItemsFailMessge, Toast.LENGTH_SHORT).show()
                } else {
                    onClickAction(origin, destination)
                }
            }
        }

        this.originActv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only fully empty text clears the stored origin; editing it to other text keeps the
            // earlier pick.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text == null || text.isEmpty()) {
                    this@DualAutoCompletePicker.originItem = null
                }
            }
        })


        this.destinationActv.setOnEditorActionListener { _, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL || event?.keyCode == KeyEvent.KEYCODE_ENTER -> {
                    Toast.makeText(context, failMessage, Toast.LENGTH_SHORT).show()
                    true
                }
                else -> {
                    false
                }
            }
        }

        // Mirrors the origin handler, so whichever field is picked second completes the pair and
        // triggers the check.
        this.destinationActv.setOnItemClickListener { _, _, position, _ ->
            this.destinationItem = this.destinationActv.adapter.getItem(position) as T
            this.destinationActv.setSelection(0)
            if (context is AppCompatActivity) {
                context.hideKeyboard()
            }
            val origin = originItem
            val destination = destinationItem
            if (origin != null && destination != null) {
                if (origin == destination) {
                    Toast.makeText(context, sameItemsFailMessge, Toast.LENGTH_SHORT).show()
                } else {
                    onClickAction(origin, destination)
                }
            }
        }

        this.destinationActv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text == null || text.isEmpty()) {
                    this@DualAutoCompletePicker.destinationItem = null
                }
            }
        })
    }

    /**
     * Each field gets its own adapter built from its own copy of the array, so neither shares the
     * caller's array or the other's.
     */
    fun setItems(items: Array<T>) {
        this.originActv.setAdapter<AutocompleteArrayAdapter<*>>(
                AutocompleteArrayAdapter(
                        context,
                        layoutResId,
                        items.copyOf(),
                        viewMapper,
                        toStringConverter
                )
        )

        this.destinationActv.setAdapter<AutocompleteArrayAdapter<*>>(
                AutocompleteArrayAdapter(
                        context,
                        layoutResId,
                        items.copyOf(),
                        viewMapper,
                        toStringConverter
                )
        )
    }

}
