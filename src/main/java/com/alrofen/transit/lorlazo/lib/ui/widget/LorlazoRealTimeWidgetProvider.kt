/*
 * Keeps home-screen widgets that each show one stored stop and a list of its lines. Widget records
 * come from CercaniasWidgetStore and the stop list from a named StaticDataSource, both injected
 * through Koin. Update broadcasts are handled in onReceive. A refresh tapped by the user only
 * shows a waiting state and asks the list to reload. Any other update fetches the stops, matches
 * the widget's stop id and draws the initialized layout, or draws an error if the fetch fails. The
 * companion functions build RemoteViews for each state. Only the initialized state does a full
 * update, which installs the list adapter service and the refresh broadcast that the partial
 * updates leave in place.
 */
package com.alrofen.transit.lorlazo.lib.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoRealTimeWidget
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import transit.dependencies.StaticDataSource
import transit.dependencies.TimeProvider
import lorlazo.di.LorlazoDi
import app.logging.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import resources.IdResources
import resources.LayoutResources
import resources.StringResources
import storage.CercaniasWidgetStore
import support.formatDateTime
import java.util.Arrays

class LorlazoRealTimeWidgetProvider : AppWidgetProvider(),
                                        KoinComponent {

  /**
   * Both are resolved lazily through Koin; the repository is the named real-time static data
   * source from LorlazoDi.
   */
  val widgetStorage: CercaniasWidgetStore by inject<CercaniasWidgetStore>()
  val repository: StaticDataSource by inject<StaticDataSource>(named(LorlazoDi.getRealTimeStaticDataProviderKey()))

  override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
    LogFacade.logInfo("onDeleted ${Arrays.toString(appWidgetIds)}")
    // A null id array removes nothing; otherwise each given id is dropped from the widget store.
    appWidgetIds?.forEach {
      widgetStorage.remove(it)
    }
  }

  // Only stored widgets among the updated ids are handled: a user refresh shows the waiting state,
  // any other update reloads the stops and initializes the widget again.
  override fun onReceive(context: Context, intent: Intent) {
    // The base class still dispatches the broadcast to its own callbacks, so deletions reach
    // onDeleted, and the update handling below runs in addition to that.
    super.onReceive(context, intent)

    if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action) {
      LogFacade.logInfo("LorlazoRealTimeWidgetProvider onReceive ACTION_APPWIDGET_UPDATE")

      // Among the intents built here, only the refresh intent from showInitializedWidget sets this
      // extra to true. Updates without the extra count as non-user updates.
      val isUserAction = intent.getBooleanExtra(userActionExtraKey, false)

      val widgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
      val appWidgetIdsFromStorage = widgetStorage.getWidgets()

      LogFacade.logInfo("LorlazoRealTimeWidgetProvider isUserAction: $isUserAction, widgetIds: ${Arrays.toString(widgetIds)}")

      // Ids missing from storage are skipped. For example, ids [3, 8] with only widget 8 stored
      // update widget 8 alone.
      widgetIds?.forEach { widgetId: Int ->
        appWidgetIdsFromStorage.firstOrNull {
          it.appWidgetId == widgetId
        }?.let { widget ->
          when {
            isUserAction -> showWaitingState(context, widgetId)
            // The stop list is fetched separately for each matching widget id in the broadcast.
            isUserAction.not() ->
              repository.getStopsSingle()
                .subscribe({ stops ->
                  onStopsLoaded(widget, context, widgetId, stops)
                }, {
                  showError(context, widgetId)
                })
          }
        }
      }
    }
  }

  private fun onStopsLoaded(
    widget: LorlazoRealTimeWidget,
    context: Context,
    appWidgetId: Int,
    stops: List<StopInfo>
  ) {
    // If the stored stop id is not in the loaded list, nothing is drawn and the widget keeps its
    // current views.
    stops.firstOrNull {
      it.id == widget.stopId
    }?.let {
      showInitializedWidget(context, appWidgetId, it)
    }
  }

  companion object {
    /**
     * These keys are private and exposed read-only through the getters below. The refresh intent
     * and the list service intent use them.
     */
    private val userActionExtraKey = "EXTRA_USER_ACTION"
    private val stationIdExtraKey = "EXTRA_STATION_ID"

    val stationIdExtra get() = stationIdExtraKey
    val userActionExtra get() = userActionExtraKey

    fun showInitializedWidget(context: Context, appWidgetId: Int, stopInfo: StopInfo) {
      LogFacade.logInfo("widgetInitConfig $appWidgetId")
      val views = RemoteViews(context.packageName, LayoutResources.widgetRealTime)
      // Switches from the placeholder and progress views to the content area, showing the stop
      // description and an initial message.
      views.run {
        setViewVisibility(IdResources.widgetContent, View.VISIBLE)
        setViewVisibility(IdResources.widgetPlaceholder, View.GONE)
        setViewVisibility(IdResources.widgetProgress, View.GONE)
        setViewVisibility(IdResources.widgetRefreshButton, View.VISIBLE)

        setTextViewText(IdResources.widgetStationTv,
                        stopInfo.description)
        setViewVisibility(IdResources.widgetMessageTv, View.VISIBLE)
        setTextViewText(IdResources.widgetMessageTv, context.getString(StringResources.widgetInitMessage))
      }

      // Remote adapter for the lines list, made unique per widget through its data URI
      val remoteAdapterIntent =
        Intent(
          context,
          LorlazoRealTimeWidgetRemoteViewService::class.java)
      remoteAdapterIntent.apply {
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                 appWidgetId)
        putExtra(stationIdExtra,
                 stopInfo.id)
        // The data URI is set after both extras, so it encodes them. Intent matching ignores
        // extras, so without this URI every widget would share one list factory; widgets 7 and 9
        // get different URIs.
        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
      }
      views.setRemoteAdapter(IdResources.widgetLinesList, remoteAdapterIntent)
      LogFacade.logInfo("Configure adapter $appWidgetId")

      val refreshIntent =
        Intent(context, LorlazoRealTimeWidgetProvider::class.java).apply {
          action =
            AppWidgetManager.ACTION_APPWIDGET_UPDATE
          putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            intArrayOf(appWidgetId)
          )
          putExtra(userActionExtra,
                   true)
        }

      // The request code is the widget id, so each widget gets its own pending intent.
      // FLAG_UPDATE_CURRENT replaces the extras of an existing one with those of this refresh
      // intent.
      val refreshPendingIntent =
        PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
      views.setOnClickPendingIntent(IdResources.widgetRefreshButton, refreshPendingIntent)

      val appWidgetManager = AppWidgetManager.getInstance(context)
      // A full update replaces everything the widget showed, which is why the adapter and click
      // intent are set on these views. The other states use partial updates that keep them.
      appWidgetManager.updateAppWidget(appWidgetId, views)
      LogFacade.logInfo("Widget Init completed $appWidgetId")
    }

    fun showError(context: Context, appWidgetId: Int) {
      LogFacade.logInfo("widgetError $appWidgetId")

      val views = RemoteViews(context.packageName, LayoutResources.widgetRealTime)
      views.run {
        setViewVisibility(IdResources.widgetProgress, View.GONE)
        setViewVisibility(IdResources.widgetRefreshButton, View.VISIBLE)
        // INVISIBLE hides the list but keeps its space, so the layout does not shift. The refresh
        // button stays visible so the user can retry.
        setViewVisibility(IdResources.widgetLinesList, View.INVISIBLE)
        setViewVisibility(IdResources.widgetMessageTv, View.VISIBLE)
        setTextViewText(
          IdResources.widgetMessageTv,
          context.resources.getString(StringResources.widgetError)
        )
      }

      AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    fun showWaitingState(context: Context, appWidgetId: Int) {
      LogFacade.logInfo("widgetWaitingForData")

      val views = RemoteViews(context.packageName, LayoutResources.widgetRealTime)
      views.run {
        setViewVisibility(IdResources.widgetProgress, View.VISIBLE)
        setViewVisibility(IdResources.widgetRefreshButton, View.INVISIBLE)
        setViewVisibility(IdResources.widgetLinesList, View.INVISIBLE)
        setViewVisibility(IdResources.widgetMessageTv, View.INVISIBLE)
      }

      AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
      // Asks the list's remote factory to reload its data. The progress indicator shown above
      // stays until a later update hides it.
      AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, IdResources.widgetLinesList)
    }

    /**
     * Restores the list and the refresh button after loading. It stamps the time from timeProvider
     * as day/month/two-digit year, then 24-hour time with seconds.
     */
    fun showRefreshButton(context: Context, appWidgetId: Int, timeProvider: TimeProvider) {
      LogFacade.logInfo("hideProgressAndShowButton $appWidgetId")
      val views = RemoteViews(
        context.packageName,
        LayoutResources.widgetRealTime
      )
      views.setViewVisibility(
        IdResources.widgetProgress,
        View.GONE
      )
      views.setViewVisibility(
        IdResources.widgetRefreshButton,
        View.VISIBLE
      )
      views.setViewVisibility(
        IdResources.widgetLinesList,
        View.VISIBLE
      )
      views.setTextViewText(
        IdResources.widgetLastUpdateTv,
        formatDateTime(timeProvider.currentDate(), "dd/MM/yy HH:mm:ss")
      )

      val appWidgetManager = AppWidgetManager.getInstance(context)
      appWidgetManager.partiallyUpdateAppWidget(
        appWidgetId,
        views
      )
    }
  }
}
