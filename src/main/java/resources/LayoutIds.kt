package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's layouts, by the names the code reads.
 */
object LayoutIds {
    const val includeMiniWidget = R.layout.include_mini_widget
    const val fragmentMaps = R.layout.fragment_maps
    const val activityMapsHolder = R.layout.activity_maps_holder
}
