/*
 * Puts three interfaces over one SharedPreferences and editor pair. Widget calls go to
 * WidgetStore, TMB favorite calls go to TmbFavoritesPrefs, and the old-migration flag is handled
 * here. The two helpers share the same preferences and editor, so they read and write one store.
 */
package app.config2

import android.content.SharedPreferences
import app.favorites.WidgetStore
import app.route.overlay.UserWidgetsProvider
import app.settings.UserDefaults
import app.transit.TmbFavoritesPrefs
import app.transit.TmbFavoritesProvider
import com.torravel.univ.domain.entities.UnivUserWidget

/**
 * Serves widgets and TMB favorites through one object by delegating to WidgetStore and
 * TmbFavoritesPrefs.
 */
class UserWidgetStore(
    private val sharedPreferences: SharedPreferences,
    private val editor: SharedPreferences.Editor
) : UserDefaults, UserWidgetsProvider, TmbFavoritesProvider {
    /**
     * An apply from any holder of this shared editor commits every change staged on it, including
     * changes staged by the other holders.
     */
    private val widgetStore = WidgetStore(sharedPreferences, editor)
    private val tmbFavorites = TmbFavoritesPrefs(sharedPreferences, editor)

    /**
     * The flag is stored inverted: false means done. A missing key reads as true, so the migration
     * reports pending until it is marked done.
     */
    override fun markOldMigrationDone() {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // isOldMigrationPending sees it immediately.
        editor.putBoolean(OLD_TMB_FAVORITES_MIGRATION_KEY, false).apply()
    }

    override fun isOldMigrationPending(): Boolean {
        return sharedPreferences.getBoolean(OLD_TMB_FAVORITES_MIGRATION_KEY, true)
    }

    override fun getWidget(id: Int): UnivUserWidget? {
        return widgetStore.getWidget(id)
    }

    override fun deleteAllWidgets() {
        widgetStore.clearWidgets()
    }

    override fun clearTmbFavorites() {
        tmbFavorites.clearTmbFavorites()
    }

    override fun hasTmbFavorites(): Boolean {
        return tmbFavorites.hasTmbFavorites()
    }

    override fun resetTmbFavorites() {
        tmbFavorites.resetTmbFavorites()
    }

    override fun getAllWidgets(): List<UnivUserWidget> {
        return widgetStore.getWidgets()
    }

    override fun deleteWidget(id: Int) {
        widgetStore.removeWidget(id)
    }

    override fun addWidget(userWidget: UnivUserWidget) {
        widgetStore.addWidget(userWidget)
    }

    companion object {
        private const val OLD_TMB_FAVORITES_MIGRATION_KEY = "OLD_TMB_FAVORITES_MIGRATION_KEY"
    }
}
