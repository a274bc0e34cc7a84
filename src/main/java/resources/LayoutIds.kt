package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's layouts, by the names the code reads.
 */
object LayoutIds {
    const val includeMiniWidget = R.layout.include_mini_widget
}
