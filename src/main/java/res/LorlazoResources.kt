/*
 * Splits the Lorlazo resource ids by type into small constant objects: animations, view ids,
 * layouts, the menu, the title string and drawables.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The Lorlazo section's and timetable screen's resources, by the names the code reads.
 */
object AnimResources {
    const val openEnter = R.anim.lorlazo_open_enter
    const val stay = R.anim.lorlazo_stay
    const val closeEnter = R.anim.lorlazo_close_enter
    const val closeExit = R.anim.lorlazo_close_exit
}

/**
 * View ids, including the three route header variants and the two menu items.
 */
object IdResources {
    const val toolbar = R.id.toolbar
    const val bottomBar = R.id.bottomBar
    const val favoriteFab = R.id.favoriteFab
    const val fabScroll = R.id.fabScroll
    const val routeHeader = R.id.routeHeader
    /**
     * Header rows for a direct trip, a single transfer and a double transfer.
     */
    const val llHeaderDirectTrip = R.id.llHeaderDirectTrip
    const val llHeaderSingleTransfer = R.id.llHeaderSingleTransfer
    const val llHeaderDoubleTransfer = R.id.llHeaderDoubleTransfer
    const val recyclerView = R.id.recyclerView
    const val routeProgress = R.id.routeProgress
    /**
     * Menu item ids for reversing the route and refreshing it.
     */
    const val menuReverse = R.id.menuReverse
    const val menuRefresh = R.id.menuRefresh
}

/**
 * The section screen and the scheduled times screen.
 */
object LayoutResources {
    const val lorlazoSection = R.layout.activity_lorlazo_section
    const val lorlazoScheduledTimes = R.layout.activity_lorlazo_scheduled_times
}

object MenuResources {
    const val scheduledTimes = R.menu.menu_lorlazo_scheduled_times
}

object StringResources {
    const val scheduleTitle = R.string.lorlazo_schedule_title
}

/**
 * Favourite toggle icons, and the scroll button's up and down icons.
 */
object DrawableResources {
    const val favoriteIcon = R.drawable.lorlazo_favorite
    const val unfavoriteIcon = R.drawable.lorlazo_not_favorite
    const val scrollUpIcon = R.drawable.lorlazo_scroll_up
    const val scrollDownIcon = R.drawable.lorlazo_scroll_down
}
