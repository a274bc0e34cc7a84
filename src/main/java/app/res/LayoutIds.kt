package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike section's layouts, by the names the code reads. */
object LayoutIds {
    const val activityBikeSection = R.layout.activity_bike_section
    const val viewBikeStationFavorites = R.layout.view_bike_station_favorites
    const val itemBikeStationInfoAndStatus = R.layout.item_bike_station_info_and_status
}
