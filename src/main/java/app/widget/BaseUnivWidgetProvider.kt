/*
 * Keeps stored user-widget records in step with the widget host and redraws widgets when update
 * broadcasts arrive. Subclasses supply agencyAndType, which picks the agency config for non-user
 * redraws, and Koin provides both repositories lazily on first use.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.logging.LogFacade
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.UserWidgetsProvider
import com.torravel.univ.domain.entities.UnivAgencyAndType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseUnivWidgetProvider : AppWidgetProvider(), KoinComponent {

  /**
   * Read only on non-user updates, to fetch the agency config passed to the initial-state render.
   */
  abstract val agencyAndType: UnivAgencyAndType

  private val userWidgetsProvider: UserWidgetsProvider by inject()

  private val configurationsProvider: AgencyConfigRepository by inject()

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    LogFacade.logInfo("BaseUnivWidgetProvider onDeleted ${appWidgetIds?.contentToString()}")
    // Each removed widget id drops its own stored record.
    appWidgetIds.forEach { userWidgetsProvider.deleteWidget(it) }
  }

  override fun onDisabled(context: Context) {
    LogFacade.logInfo("BaseUnivWidgetProvider onDisabled")
    // Runs when the last instance of this provider goes away, so all stored widget records are
    // cleared.
    userWidgetsProvider.deleteAllWidgets()
  }

  override fun onEnabled(context: Context) {
    LogFacade.logInfo("BaseUnivWidgetProvider onEnabled")
  }

  override fun onReceive(context: Context, intent: Intent) {
    // The base class dispatches to the standard callbacks first, and the extra update handling
    // follows.
    super.onReceive(context, intent)
    if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action) {
      LogFacade.logInfo("BaseUnivWidgetProvider onReceive ACTION_APPWIDGET_UPDATE")
      // Broadcasts without this flag count as non-user updates and take the initial-state path.
      val isUserAction = intent.getBooleanExtra("EXTRA_USER_ACTION", false)
      val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
      val existingWidgets = userWidgetsProvider.getAllWidgets()
      LogFacade.logInfo(
        "BaseUnivWidgetProvider isUserAction: $isUserAction, widgetIds: ${appWidgetIds?.contentToString()}, existingWidgets: $existingWidgets"
      )
      // A null id array does nothing, and ids with no stored record are skipped silently.
      appWidgetIds?.forEach { widgetId ->
        val userWidget = existingWidgets.firstOrNull { it.appWidgetId == widgetId }
        userWidget?.let { widget ->
          when {
            isUserAction -> {
              WidgetRenderer.renderProgress(context, widget)
            }

            !isUserAction -> {
              // The provider's own class goes to the renderer along with the config chosen by
              // agencyAndType.
              WidgetRenderer.renderInitialState(
                context,
                widget,
                javaClass,
                configurationsProvider.configFor(agencyAndType)
              )
            }
          }
        }
      }
    }
  }
}
