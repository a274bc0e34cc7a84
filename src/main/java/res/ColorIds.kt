package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike map's colours, by the names the code reads. */
object ColorIds {
    const val human_id_foreground = R.color.human_id_foreground
    const val human_id_background = R.color.human_id_background
    const val station_status_none = R.color.station_status_none
    const val station_status_low = R.color.station_status_low
    const val station_status_mid = R.color.station_status_mid
    const val station_status_high = R.color.station_status_high
}
