/*
 * Supplies the rows of an arrivals list widget, one per real-time arrival at the widget's stored
 * stop. The host calls onDataSetChanged before reading rows through getCount and getViewAt, so
 * that method fills arrivalItems. The first call only draws a waiting state. Later calls block
 * while real-time arrivals are fetched, routes are resolved through static data, and the rows are
 * sorted by time. getViewAt then colors each row from the agency config and shows the time left
 * until arrival.
 */
package app.widget

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import b3.AgencyUiConfig
import com.torravel.univ.domain.entities.UnivRoute
import com.torravel.univ.domain.entities.UnivUserWidget
import app.logging.LogFacade
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.StaticDataProvider
import app.route.overlay.SollaViaRealTimesProvider
import app.route.overlay.UserWidgetsProvider
import result.Err
import result.Ok
import res.FavoriteEditTextId
import res.FavoriteViewsIds
import transit.dependencies.TimeProvider
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class UnivWidgetRemoteViewsFactory(
  private val context: Context,
  private val intent: Intent,
  private val timeProvider: TimeProvider,
  private val userWidgetsProvider: UserWidgetsProvider,
  private val sollaViaRealTimesTimesProvider: SollaViaRealTimesProvider,
  private val staticDataProvider: StaticDataProvider,
  private val configurationsProvider: AgencyConfigRepository,
) : RemoteViewsService.RemoteViewsFactory, CoroutineScope {

  /**
   * Parent of this factory's coroutine scope, cancelled in onDestroy.
   */
  private val job = Job()

  /**
   * Replaced as a whole only after a successful fetch, so a failed fetch leaves the previous rows
   * shown.
   */
  private val arrivalItems = mutableListOf<UnivWidgetRowItem>()
  private var isFirstUpdate = true

  /**
   * Falls back to INVALID_APPWIDGET_ID when the launching intent carries no id.
   */
  private val widgetIdLazy = lazy { intent.getIntExtra(EXTRA_APPWIDGET_ID, INVALID_APPWIDGET_ID) }

  private val widgetId: Int
    get() = widgetIdLazy.value

  /**
   * Resolved once on first use, and a stored record must exist for widgetId by then.
   */
  private val userWidgetLazy = lazy { userWidgetsProvider.getWidget(widgetId)!! }

  private val userWidget: UnivUserWidget
    get() = userWidgetLazy.value

  /**
   * Loaded once for the widget's agency and type, then reused for every row's color.
   */
  private val stopTimesProviderLazy = lazy {
    configurationsProvider.configFor(userWidget.agencyAndType)
  }

  private val stopTimesProvider: AgencyUiConfig
    get() = stopTimesProviderLazy.value

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Default + job

  /**
   * Rounds the wait up to whole minutes below 30 minutes and uses coarse steps above that. For
   * example, 125 s gives 125/60+1 = 3m, 4000 s gives +1h, and 60 s or less, including times
   * already past, gives >>>.
   */
  private fun formatTimeDifference(
    nowTime: Instant,
    arrivalTime: ZonedDateTime,
  ): String {
    val arrivalSecondsSinceEpoch = arrivalTime.toInstant().epochSecond
    val nowSecondsSinceEpoch = nowTime.epochSecond
    val timeDiff = arrivalSecondsSinceEpoch - nowSecondsSinceEpoch
    return when {
      timeDiff > 10800 -> "+3h"
      timeDiff > 7200 -> "+2h"
      timeDiff > 3600 -> "+1h"
      timeDiff > 2700 -> "+45m"
      timeDiff > 1800 -> "+30m"
      timeDiff > 60 -> "${(timeDiff / 60) + 1}m"
      else -> ">>>"
    }
  }

  override fun getCount(): Int = arrivalItems.size


  override fun getViewAt(position: Int): RemoteViews {
    val remoteViews = RemoteViews(context.packageName, FavoriteViewsIds.arrivalRow)
    val arrivalItem = arrivalItems[position]

    // The route color is a hex string without '#', and the same color goes on all three texts.
    val colors = stopTimesProvider.routeColor(arrivalItem.route)
    remoteViews.setTextColor(FavoriteEditTextId.routeText, Color.parseColor("#$colors"))
    remoteViews.setTextColor(FavoriteEditTextId.headText, Color.parseColor("#$colors"))
    remoteViews.setTextColor(FavoriteEditTextId.timeText, Color.parseColor("#$colors"))
    remoteViews.setTextViewText(FavoriteEditTextId.routeText, arrivalItem.route.humanId)
    remoteViews.setTextViewText(FavoriteEditTextId.headText, arrivalItem.head)
    remoteViews.setTextViewText(
      FavoriteEditTextId.timeText,
      formatTimeDifference(timeProvider.now(), arrivalItem.zonedDateTime)
    )
    return remoteViews
  }

  /**
   * Returning null lets the host use its default loading view.
   */
  override fun getLoadingView(): RemoteViews? = null

  override fun getViewTypeCount(): Int = 1

  /**
   * Positions double as ids, which hasStableIds below declares stable.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }


  /**
   * Current wall-clock time in the provider's zone, passed to the renderer after each refresh.
   */
  private val formattedTime: String
    get() {
      val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
      return formatter.format(timeProvider.now().atZone(timeProvider.zone()))
    }

  override fun hasStableIds(): Boolean = true


  override fun onCreate() {
    LogFacade.logInfo("Univ Widget $widgetId UnivWidgetRemoteViewsFactory onCreate")
  }

  override fun onDataSetChanged() {
    LogFacade.logInfo("UnivWidgetRemoteViewsFactory onDataSetChanged isFirstUpdate: $isFirstUpdate")
    // The first call fetches nothing and leaves the list empty.
    if (isFirstUpdate) {
      isFirstUpdate = false
      WidgetRenderer.renderWaitingForUserAction(context, widgetId, formattedTime)
    } else {
      // The record is looked up again on each refresh, so a deleted widget renders an error.
      val userWidget = userWidgetsProvider.getWidget(widgetId)

      if (userWidget == null) {
        WidgetRenderer.renderError(
          context,
          widgetId
        )
      } else {
        // bloqueia até os horários serem carregados
        runBlocking {
          // The start of today in the configured zone, taken once before fetching. Every arrival is
          // this instant plus its seconds since the start of the agency's day.
          val now = timeProvider.now().atZone(configurationsProvider.getZoneId()).toLocalDate()
            .atStartOfDay(configurationsProvider.getZoneId())
          when (val result = sollaViaRealTimesTimesProvider.fetch(userWidget.stopId, userWidget.agencyAndType)) {
            is Ok -> {
              val sollaViaRealTimes = result.value
              val items = mutableListOf<UnivWidgetRowItem>()
              sollaViaRealTimes.stopInRouteRealTimesList
                .forEach { stopInRouteRealTimes ->
                  val result = staticDataProvider.getRoute(
                    type = userWidget.agencyAndType,
                    routeAgencyId = stopInRouteRealTimes.toAgencyAndId(),
                  )
                  // An unresolved route gets a placeholder that shows the raw route id in black,
                  // with the trip head as its name.
                  val route = when (result) {
                    is Ok ->
                      result.value
                    is Err -> UnivRoute(
                      type = userWidget.agencyAndType.type,
                      composedId = stopInRouteRealTimes.toAgencyAndId(),
                      humanId = stopInRouteRealTimes
                        .toAgencyAndId()
                        .id,
                      colorHex = "000000",
                      name = stopInRouteRealTimes.head,
                      modelTrips = emptyList(),
                    )
                  }
                  // Each arrival adds a row at today's start plus its seconds. For example, 30600
                  // s gives 08:30, and values past 86400 fall on the next day.
                  stopInRouteRealTimes
                    .realTimeArrivalDataList
                    .forEach { arrivalData ->
                      items.add(
                        UnivWidgetRowItem(
                          route,
                          stopInRouteRealTimes.head,
                          now.plusSeconds(
                            arrivalData.arrivalTimeSeconds
                          )
                        )
                      )
                    }
                }
              // Rows from all routes are merged into a single ascending order by arrival time.
              if (items.size > 1)
                items.sortBy {
                  it.zonedDateTime.toEpochSecond()
                }
              arrivalItems.clear()
              arrivalItems.addAll(items)
              WidgetRenderer.renderWaitingForUserAction(
                context,
                widgetId,
                formattedTime
              )
            }
            is Err -> {
              WidgetRenderer.renderError(
                context,
                widgetId
              )
            }
          }
        }
      }
    }
  }

  override fun onDestroy() {
    LogFacade.logInfo("Univ Widget $widgetId UnivWidgetRemoteViewsFactory onDestroy")
    // Cancels coroutines started in this scope.
    job.cancel()
  }
}
