package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike map's strings, by the names the code reads. */
object StringIds {
    const val title_following = R.string.bike_title_following
    const val title_not_following = R.string.bike_title_not_following
    const val stationAddedToFavs = R.string.bike_station_added
    const val stationRemovedFromFavs = R.string.bike_station_removed
    const val generalErrorNoTitle = R.string.bike_general_error
}
