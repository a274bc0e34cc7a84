/*
 * Keeps the user's widgets as one JSON array under a single key. Each change reads the whole list,
 * edits it and writes it back with apply().
 */
package app.favorites

import android.content.SharedPreferences
import com.google.gson.Gson
import com.torravel.univ.domain.entities.UnivUserWidget

/**
 * The widgets as one JSON list in the given preferences.
 */
class WidgetStore(
    private val sharedPreferences: SharedPreferences,
    private val editor: SharedPreferences.Editor
) {
    private val gson = Gson()

    /**
     * Nothing stored gives an empty list.
     */
    fun getWidgets(): List<UnivUserWidget> =
        sharedPreferences.getString(WIDGETS_KEY, null)
            ?.let { gson.fromJson(it, Array<UnivUserWidget>::class.java).toList() }
            ?: emptyList()

    fun getWidget(id: Int): UnivUserWidget? = getWidgets().firstOrNull { it.appWidgetId == id }

    /**
     * Drops any widget with the same appWidgetId, then appends, e.g. ids [3, 5] plus 3 give [5,
     * 3].
     */
    fun addWidget(userWidget: UnivUserWidget) =
        save(getWidgets().filter { it.appWidgetId != userWidget.appWidgetId } + userWidget)

    fun removeWidget(id: Int) = save(getWidgets().filter { it.appWidgetId != id })

    fun clearWidgets() {
        editor.remove(WIDGETS_KEY).apply()
    }

    private fun save(widgets: List<UnivUserWidget>) {
        editor.putString(WIDGETS_KEY, gson.toJson(widgets)).apply()
    }

    companion object {
        private const val WIDGETS_KEY = "UNIV_USER_WIDGETS"
    }
}
