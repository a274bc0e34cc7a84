/*
 * Backs an autocomplete field with a fixed array. The filter matches each item's converted string
 * against the typed text, sorts the matches, and publishes them into the items list, which
 * getCount, getItem and getView read. The data array is never modified, so every filter pass
 * searches all items again. Each row view is filled by the caller's viewMapper.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

class AutocompleteArrayAdapter<T : Any>(context: Context,
                                        private val layoutResId: Int,
                                        val data: Array<T>,
                                        private val viewMapper: (View, T) -> View,
                                        private val toStringConverter: (T) -> String,
                                        private val comparator: Comparator<T>? = null)
    : ArrayAdapter<T>(context, layoutResId) {

    /**
     * The items currently shown. It starts as a copy of data and is replaced only when a filter
     * pass finds at least one match.
     */
    val items = ArrayList<T>()
    private val filter: Filter = createFilter()

    init {
        items.clear()
        items.addAll(data)
    }

    private fun createFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return toStringConverter(resultValue as T)
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()

                val s = constraint.toString().toLowerCase(Locale.ROOT)
                val suggestions = ArrayList<T>()

                data.forEach { item ->
                    val filterString = toStringConverter(item).toLowerCase(Locale.ROOT)
                    // Matching ignores case and accepts the typed text anywhere in the item's
                    // text, so typing "ark" keeps "Park St".
                    if (filterString.startsWith(s) || filterString.contains(s)) {
                        suggestions.add(item)
                    }
                }
                val defaultSorted = suggestions.sortedBy { toStringConverter(it) } //fallback

                // With a comparator, the alphabetical pre-sort only settles the order of items the
                // comparator rates equal, because sortedWith is stable.
                val sorted = if (comparator == null) {
                    defaultSorted.sortedBy { toStringConverter(it) }
                } else {
                    defaultSorted.sortedWith(comparator)
                }

                val temp = ArrayList<T>()
                temp.addAll(sorted)
                filterResults.values = temp
                filterResults.count = temp.size

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // When nothing matches, items keeps the previous results and the view is only
                // invalidated.
                val hasResult = results != null && results.count > 0
                if (hasResult) {
                    items.clear()
                    items.addAll(results!!.values as List<T>)
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getCount() = items.size

    override fun getFilter() = filter

    override fun getItem(position: Int) = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when given; otherwise inflating requires the adapter's context
        // to be an AppCompatActivity, or the cast throws.
        val view: View = convertView
                ?: (context as AppCompatActivity).layoutInflater.inflate(layoutResId, parent, false)
        val item = getItem(position)
        return viewMapper.invoke(view, item)
    }
}
