package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's colour resources, by the names the code reads.
 */
object ColorRes {
    const val iconTint = R.color.weather_icon_tint
}
