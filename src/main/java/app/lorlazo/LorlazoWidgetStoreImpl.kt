/*
 * Stores the Lorlazo real-time widgets as a single Gson JSON list in private shared preferences.
 * Each add or remove loads the whole list, changes a copy and writes the entire list back with
 * apply, which saves asynchronously. Reading a key that is absent gives an empty list.
 */
package app.lorlazo

import android.content.Context
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeWidget
import contracts.CercaniasWidgetStore
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LorlazoWidgetStoreImpl(context: Context) : CercaniasWidgetStore {

    private val preferences = context.getSharedPreferences(
        "LORLAZO_REAL_TIME_WIDGET_PREFS",
        Context.MODE_PRIVATE
    )

    val gson = Gson()

    /**
     * The TypeToken subclass keeps the element type of the list at runtime, so Gson builds
     * LorlazoRealTimeWidget objects instead of generic maps.
     */
    val type: Type = WidgetListTypeToken().type

    private companion object WidgetStoreCompanion {
        const val WIDGETS_KEY = "LORLAZO_REAL_TIME_WIDGETS"
    }

    private fun loadWidgets(): List<LorlazoRealTimeWidget> {
        val json = preferences.getString(WIDGETS_KEY, null)
        return if (json != null) {
            // Stored JSON of null parses to null and is also treated as an empty list.
            gson.fromJson<List<LorlazoRealTimeWidget>?>(json, type) ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun saveWidgets(widgets: List<LorlazoRealTimeWidget>) {
        val json = gson.toJson(widgets, type)
        preferences.edit().putString(WIDGETS_KEY, json).apply()
    }

    override fun getWidgets(): List<LorlazoRealTimeWidget> {
        return loadWidgets()
    }

    override fun addWidget(lorlazoRealTimeWidget: LorlazoRealTimeWidget) {
        val currentWidgets = loadWidgets().toMutableList()
        // Duplicates are found with the widget's equals; if the widget is already present, nothing
        // is written.
        if (!currentWidgets.contains(lorlazoRealTimeWidget)) {
            currentWidgets.add(lorlazoRealTimeWidget)
            saveWidgets(currentWidgets)
        }
    }

    override fun remove(id: Int) {
        // Removes every entry with that appWidgetId and saves even when none matched.
        val currentWidgets = loadWidgets().filter { it.appWidgetId != id }
        saveWidgets(currentWidgets)
    }

    private class WidgetListTypeToken : TypeToken<List<LorlazoRealTimeWidget>>()

}
