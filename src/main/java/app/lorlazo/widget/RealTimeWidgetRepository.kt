package app.lorlazo.widget

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.logging.LogFacade
import com.alrofen.transit.lorlazo.lib.ui.widget.LorlazoRealTimeWidgetProvider
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoLineTimes
import contracts.CercaniasRealTimeRepository
import resources.IdResources
import resources.LayoutResources
import transit.dependencies.TimeProvider

/**
 * The rows of a Lorlazo widget's departures list: the live departures of the stop its intent names,
 * loaded on each data change (the system calls onDataSetChanged off the main thread, so the page is
 * awaited there). Then the widget shows its refresh button and update time, or its error.
 */
class RealTimeWidgetRepository(
    private val context: Context,
    private val intent: Intent,
    private val realTimeRepository: CercaniasRealTimeRepository,
    private val timeProvider: TimeProvider
) : RemoteViewsService.RemoteViewsFactory {

    private val lineTimes = mutableListOf<LorlazoLineTimes>()
    private val widgetId get() = intent.getIntExtra(EXTRA_APPWIDGET_ID, INVALID_APPWIDGET_ID)

    override fun onCreate() {}

    override fun onDataSetChanged() {
        val stopId = intent.getStringExtra(LorlazoRealTimeWidgetProvider.stationIdExtra) ?: return
        try {
            val data = realTimeRepository.getRealTimes(stopId).blockingGet()
            lineTimes.clear()
            lineTimes.addAll(data.lineTimes)
            LorlazoRealTimeWidgetProvider.showRefreshButton(context, widgetId, timeProvider)
        } catch (e: Exception) {
            LogFacade.logException("widget times of $stopId", e)
            LorlazoRealTimeWidgetProvider.showError(context, widgetId)
        }
    }

    override fun onDestroy() {
        lineTimes.clear()
    }

    override fun getCount(): Int = lineTimes.size

    // As the stop screen shows them: a blank time means the train is arriving.
    override fun getViewAt(position: Int): RemoteViews {
        val item = lineTimes[position]
        return RemoteViews(context.packageName, LayoutResources.widgetRealTimeRow).apply {
            setTextViewText(IdResources.widgetRowLineTv, item.line)
            setTextViewText(IdResources.widgetRowDestinationTv, item.destination)
            setTextViewText(IdResources.widgetRowTimeTv, item.time?.takeIf { it.isNotBlank() } ?: "<<<")
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
