package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike section's colours, by the names the code reads. */
object ColorIds {
    const val stationIdPrimary = R.color.bike_station_id_primary
    const val stationIdSecondary = R.color.bike_station_id_secondary
}
