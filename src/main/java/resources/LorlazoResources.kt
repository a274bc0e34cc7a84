/*
 * Holds compile-time copies of R values for the Lorlazo screens and widget, split by resource
 * kind: ids, layouts, strings, drawables, one colour and animations. Several ids here, such as
 * toolbar, progressBar, recyclerView and imageView, are the same R.id values held in the other
 * resource objects, so a change to one of those layout ids affects all of them.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The Lorlazo screens' and widget's resources, by the names the code reads.
 */
object IdResources {
    const val widgetContent = R.id.widgetContent
    const val widgetPlaceholder = R.id.widgetPlaceholder
    const val widgetProgress = R.id.widgetProgress
    const val widgetRefreshButton = R.id.widgetRefreshButton
    const val widgetStationTv = R.id.widgetStationTv
    const val widgetMessageTv = R.id.widgetMessageTv
    const val widgetLinesList = R.id.widgetLinesList
    const val widgetLastUpdateTv = R.id.widgetLastUpdateTv
    const val widgetRowLineTv = R.id.widgetRowLineTv
    const val widgetRowDestinationTv = R.id.widgetRowDestinationTv
    const val widgetRowTimeTv = R.id.widgetRowTimeTv
    /**
     * scale_image_view, the tv_ ids, layout_extra and statitonActv keep the resource's own
     * spelling, unlike the camelCase names around them; each constant must name an existing R
     * field to compile.
     */
    const val scale_image_view = R.id.scale_image_view
    const val toolbar = R.id.toolbar
    const val refreshFab = R.id.refreshFab
    const val favoriteFab = R.id.favoriteFab
    const val lineTimesRv = R.id.lineTimesRv
    /**
     * Same R.id.progressBar as IdRes and resources.ViewIds.
     */
    const val progressBar = R.id.progressBar
    const val tv_line_code = R.id.tv_line_code
    const val tv_destination = R.id.tv_destination
    const val tv_track = R.id.tv_track
    const val tv_time = R.id.tv_time
    const val layout_extra = R.id.layout_extra
    const val originTv = R.id.originTv
    const val descriptionTv = R.id.descriptionTv
    const val adsContainer = R.id.adsContainer
    const val appbar = R.id.appbar
    const val bottomBar = R.id.bottomBar
    const val deviationButton = R.id.deviationButton
    const val deviationImage = R.id.deviationImage
    const val scheduleButton = R.id.scheduleButton
    const val scheduleImage = R.id.scheduleImage
    const val panel = R.id.panel
    const val fabScroll = R.id.fabScroll
    const val mapsGuideline = R.id.mapsGuideline
    const val imageView = R.id.imageView
    const val llHeaderDirectTrip = R.id.llHeaderDirectTrip
    const val llHeaderSingleTransfer = R.id.llHeaderSingleTransfer
    const val llHeaderDoubleTransfer = R.id.llHeaderDoubleTransfer
    const val linearLayout = R.id.linearLayout
    const val textLeft = R.id.textLeft
    const val textRight = R.id.textRight
    const val routeProgress = R.id.routeProgress
    const val listLayout = R.id.listLayout
    const val recyclerView = R.id.recyclerView
    const val datesSp = R.id.datesSp
    const val statitonActv = R.id.statitonActv
    const val stationTil = R.id.stationTil
    const val routeHeader = R.id.routeHeader
}

/**
 * Layout ids for the real-time widget and its row, the Lorlazo activities, the autocomplete
 * layout, the schedule dialog, and the fares and map fragments.
 */
object LayoutResources {
    const val widgetRealTime = R.layout.widget_lorlazo_real_time
    const val widgetRealTimeRow = R.layout.widget_lorlazo_real_time_row
    /**
     * The constant name drops the _map suffix of the layout it reads.
     */
    const val activity_lorlazo_full_screen = R.layout.activity_lorlazo_full_screen_map
    const val activityStopLineTimes = R.layout.activity_lorlazo_stop_line_times
    const val itemLineTimes = R.layout.item_lorlazo_line_times
    const val activityWidgetConfiguration = R.layout.activity_lorlazo_widget_configuration
    const val activityScheduledTimes = R.layout.activity_lorlazo_scheduled_times
    const val activitySection = R.layout.activity_lorlazo_section
    const val autocompleteRealtime = R.layout.autocomplete_realtime
    const val scheduleDialog = R.layout.lorlazo_schedule_dialog
    const val fragmentFares = R.layout.fragment_lorlazo_fares
    const val fragmentMapDouble = R.layout.fragment_lorlazo_map_double
    const val fragmentMapSingle = R.layout.fragment_lorlazo_map_single
}

/**
 * Strings for the widget's error and first message, the times screen's error and empty states, and
 * the track label.
 */
object StringResources {
    const val widgetError = R.string.lorlazo_widget_error
    const val widgetInitMessage = R.string.lorlazo_widget_init_message
    const val timesError = R.string.lorlazo_times_error
    const val noTimes = R.string.lorlazo_no_times
    const val lorlazo_track = R.string.lorlazo_track
}

/**
 * The pair of icons for the favourite and not-favourite states, both from lorlazo_ drawables.
 */
object DrawableResources {
    const val favoriteIcon = R.drawable.lorlazo_favorite
    const val notFavoriteIcon = R.drawable.lorlazo_not_favorite
}

/**
 * The only colour here; its name differs from R.color.line_text, which it reads.
 */
object ColorResources {
    const val lineColor = R.color.line_text
}

/**
 * Transition animations: an open pair and a close pair, each with an enter and an exit, plus
 * separate enter, hold and exit resources.
 */
object AnimResources {
    const val openEnter = R.anim.lorlazo_open_enter
    const val openExit = R.anim.lorlazo_open_exit
    const val closeEnter = R.anim.lorlazo_close_enter
    const val closeExit = R.anim.lorlazo_close_exit
    const val enter = R.anim.lorlazo_enter
    const val hold = R.anim.lorlazo_hold
    const val exit = R.anim.lorlazo_exit
}
