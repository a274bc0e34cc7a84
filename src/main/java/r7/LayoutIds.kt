/*
 * Layout ids of the metro line info map screen, its marker and its stop rows.
 */
package r7

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object LayoutIds {
    val activityMetroLineInfoMap = R.layout.activity_metro_line_info_map
    val infoMarker = R.layout.metro_info_marker
    val itemMetroStopInfo = R.layout.item_metro_stop_info
}
