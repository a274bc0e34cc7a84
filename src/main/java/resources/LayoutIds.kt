/*
 * Copies R.layout values into compile-time constants; several constant names differ from their
 * layout file names, so search by the right-hand side when tracing a layout.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's layouts, by the names the code reads.
 */
object LayoutIds {
    const val includeMiniWidget = R.layout.include_mini_widget
    const val fragmentMaps = R.layout.fragment_maps
    const val activityMapsHolder = R.layout.activity_maps_holder
    const val includeMap = R.layout.include_map
    const val includeNextDays = R.layout.include_next_days
    const val includeNextHours = R.layout.include_next_hours
    const val includeNotificationSettings = R.layout.include_notification_settings
    const val fragmentWeather = R.layout.fragment_weather
    const val activityWeatherHolder = R.layout.activity_weather_holder
    /**
     * The medium variant is a separate R.layout id from includeMiniWidget, so it is a separate
     * layout file.
     */
    const val includeMiniWidgetMedium = R.layout.include_mini_widget_medium
    /**
     * gdprSettings reads the ...settings2 layout and bottomSheet reads the notice layout without
     * the 2; s6.LayoutIds names all four variants.
     */
    const val gdprSettings = R.layout.activity_gdpr_settings2
    const val bottomSheet = R.layout.bottom_sheet_gdpr_notice
    const val activityBikeSection = R.layout.activity_bike_section
    const val viewBikeStationFavorites = R.layout.view_bike_station_favorites
    const val viewBikeStationMap = R.layout.view_bike_map
    const val infoWindowBikeStation = R.layout.view_marker_infowindow
    const val viewHolderBikeStationFavorite = R.layout.item_bike_station_info_and_status
}
