/*
 * Getters for the bike map's view ids: the map, its switch and progress bar, the menu, and the
 * info window's texts, counts and favourite button.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object ResourceIds {
    val mapView: Int get() = R.id.mapView
    val map: Int get() = R.id.map
    val icon_switch: Int get() = R.id.icon_switch
    val progressBar: Int get() = R.id.progressBar
    val map_menu_layout: Int get() = R.id.map_menu_layout
    val textView_info1: Int get() = R.id.textView_info1
    val textView_info2: Int get() = R.id.textView_info2
    val bike_count: Int get() = R.id.bike_count
    val dock_count: Int get() = R.id.dock_count
    val btn_marker_favorite: Int get() = R.id.btn_marker_favorite
}
