/*
 * Holds layout ids as constants for the weather notification, the holder screen, the now, today
 * and next-days views, and the bike map.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's layouts, by the names the code reads.
 */
object LayoutIds {
    const val weatherNotificationLayout = R.layout.weather_notification
    const val weatherHolder = R.layout.activity_weather_holder
    const val include_now_with_launcher = R.layout.include_now_with_launcher
    const val include_today = R.layout.include_today
    const val list_item_next_days = R.layout.list_item_next_days
    const val include_now = R.layout.include_now
    /**
     * The bike map view and its marker info window.
     */
    const val view_bike_map = R.layout.view_bike_map
    const val view_marker_infowindow = R.layout.view_marker_infowindow
}
