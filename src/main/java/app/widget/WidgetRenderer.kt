/*
 * Draws the widget's states into RemoteViews built from one shared layout and pushes them through
 * AppWidgetManager. Only renderInitialState sends a full updateAppWidget: it themes the widget,
 * fills the stop labels, binds the list to UnivWidgetRemoteViewsService and wires the icon to a
 * refresh broadcast. The other renders use partiallyUpdateAppWidget, which merges onto that full
 * state and is ignored for a widget that has not had a full update. They only toggle visibility or
 * text and leave the colors, adapter and click intent in place.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import app.logging.LogFacade
import com.torravel.univ.domain.entities.UnivUserWidget
import com.torravel.univ.lib.ui.widget.UnivWidgetRemoteViewsService
import b3.AgencyUiConfig
import widgetresources.FavoriteEditTextId
import widgetresources.FavoriteStrings
import widgetresources.FavoriteViewsIds
import widgetresources.ThemeAttrs

object WidgetRenderer {

    /**
     * Shows the error container with the error string and hides content and progress. The icon,
     * still wired to the refresh broadcast, stays visible. LIST_VIEW is INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    fun renderError(context: Context, appWidgetId: Int) {
        LogFacade.logInfo("renderError $appWidgetId")

        val views = RemoteViews(
            context.packageName,
            FavoriteViewsIds.WIDGET_LAYOUT
        )

        views.setViewVisibility(
            FavoriteEditTextId.ERROR_CONTAINER,
            VISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.CONTENT_CONTAINER,
            GONE
        )

        views.setViewVisibility(
            FavoriteEditTextId.PROGRESS,
            GONE
        )

        views.setViewVisibility(
            FavoriteEditTextId.ICON,
            VISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.LIST_VIEW,
            INVISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.MESSAGE,
            VISIBLE
        )

        views.setTextViewText(
            FavoriteEditTextId.MESSAGE,
            context.resources.getString(FavoriteStrings.ERROR_MESSAGE)
        )

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    /**
     * targetProvider must be loadable by name, because it is resolved again through Class.forName
     * for the update intent. configurationFeatures supplies the theme whose attributes color the
     * widget.
     */
    fun renderInitialState(
        context: Context,
        widget: UnivUserWidget,
        targetProvider: Class<*>,
        configurationFeatures: AgencyUiConfig
    ) {
        LogFacade.logInfo("renderInitialState ${widget.appWidgetId} ${targetProvider.name}")

        val themeContext = ContextThemeWrapper(context, configurationFeatures.routeColorStyle)
        val theme = themeContext.theme
        val tvBackground = TypedValue()
        val tvHead = TypedValue()
        val tvAccent = TypedValue()

        // resolveRefs=true follows attribute references to the final value. Each data field is
        // then used directly as an ARGB color int.
        theme.resolveAttribute(ThemeAttrs.COLOR_BACKGROUND, tvBackground, true)
        theme.resolveAttribute(ThemeAttrs.COLOR_HEAD_TEXT, tvHead, true)
        theme.resolveAttribute(ThemeAttrs.COLOR_ACCENT, tvAccent, true)

        val backgroundColor = tvBackground.data
        val headColor = tvHead.data
        val accentColor = tvAccent.data

        val views = RemoteViews(
            context.packageName,
            FavoriteViewsIds.WIDGET_LAYOUT
        )

        views.setInt(
            FavoriteEditTextId.ROOT,
            "setBackgroundColor",
            backgroundColor
        )

        // Starts from the same visibility as the error state, but MESSAGE gets the loading text
        // and accent color instead of the error string.
        views.setViewVisibility(
            FavoriteEditTextId.ERROR_CONTAINER,
            VISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.CONTENT_CONTAINER,
            GONE
        )

        views.setViewVisibility(
            FavoriteEditTextId.PROGRESS,
            GONE
        )

        views.setViewVisibility(
            FavoriteEditTextId.ICON,
            VISIBLE
        )

        // ROUTE_NAME shows the stop name with a trailing separator, for example "Central - ",
        // while HEAD shows the raw stop id.
        views.setTextViewText(
            FavoriteEditTextId.ROUTE_NAME,
            "${widget.stopName} - "
        )

        views.setTextColor(
            FavoriteEditTextId.ROUTE_NAME,
            accentColor
        )

        views.setTextColor(
            FavoriteEditTextId.SUBTITLE,
            accentColor
        )

        views.setTextViewText(
            FavoriteEditTextId.HEAD,
            widget.stopId.id
        )

        views.setTextColor(
            FavoriteEditTextId.HEAD,
            headColor
        )

        views.setViewVisibility(
            FavoriteEditTextId.MESSAGE,
            VISIBLE
        )

        views.setTextViewText(
            FavoriteEditTextId.MESSAGE,
            context.getString(FavoriteStrings.LOADING_MESSAGE)
        )

        views.setTextColor(
            FavoriteEditTextId.MESSAGE,
            accentColor
        )

        // setColorFilter tints the refresh icon with the theme accent color.
        views.setInt(
            FavoriteEditTextId.ICON,
            "setColorFilter",
            accentColor
        )

        // The adapter service receives this widget's id as EXTRA_APPWIDGET_ID.
        val serviceIntent = Intent(
            context,
            UnivWidgetRemoteViewsService::class.java
        )

        serviceIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            widget.appWidgetId
        )

        // Unique data URI so each widget gets its own remote adapter
        serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

        views.setRemoteAdapter(
            FavoriteEditTextId.LIST_VIEW,
            serviceIntent
        )

        // Tapping the icon sends ACTION_APPWIDGET_UPDATE to targetProvider for this one widget id,
        // plus an EXTRA_USER_ACTION flag set to true for the receiver to read.
        val updateIntent = Intent(context, Class.forName(targetProvider.name))
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widget.appWidgetId))
        updateIntent.putExtra("EXTRA_USER_ACTION", true)

        // Using appWidgetId as the request code gives each widget its own PendingIntent, so
        // widgets 7 and 8 get distinct broadcasts. A repeat render for widget 7 reuses its
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
        views.setOnClickPendingIntent(
            FavoriteEditTextId.ICON,
            PendingIntent.getBroadcast(
                context,
                widget.appWidgetId,
                updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // A full update replaces everything earlier partial renders changed.
        AppWidgetManager.getInstance(context).updateAppWidget(widget.appWidgetId, views)
    }

    /**
     * Shows only the spinner and hides icon, list and message while keeping their space.
     * notifyAppWidgetViewDataChanged then asks the adapter bound in renderInitialState to reload
     * the list data.
     */
    fun renderProgress(context: Context, widget: UnivUserWidget) {
        LogFacade.logInfo("renderProgress $widget")

        val views = RemoteViews(
            context.packageName,
            FavoriteViewsIds.WIDGET_LAYOUT
        )

        views.setViewVisibility(
            FavoriteEditTextId.PROGRESS,
            VISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.ICON,
            INVISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.LIST_VIEW,
            INVISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.MESSAGE,
            INVISIBLE
        )

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.partiallyUpdateAppWidget(widget.appWidgetId, views)
        appWidgetManager.notifyAppWidgetViewDataChanged(widget.appWidgetId, FavoriteEditTextId.LIST_VIEW)
    }

    /**
     * Hides the spinner, shows list and icon again and writes date as the subtitle. MESSAGE and
     * both containers are untouched, so after renderProgress the message stays INVISIBLE.
     */
    fun renderWaitingForUserAction(context: Context, appWidgetId: Int, date: String) {
        LogFacade.logInfo("renderWaitingForUserAction $appWidgetId")

        val views = RemoteViews(
            context.packageName,
            FavoriteViewsIds.WIDGET_LAYOUT
        )

        views.setViewVisibility(
            FavoriteEditTextId.PROGRESS,
            GONE
        )

        views.setViewVisibility(
            FavoriteEditTextId.ICON,
            VISIBLE
        )

        views.setViewVisibility(
            FavoriteEditTextId.LIST_VIEW,
            VISIBLE
        )

        views.setTextViewText(
            FavoriteEditTextId.SUBTITLE,
            date
        )

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }
}
