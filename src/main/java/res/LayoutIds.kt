package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's layouts, by the names the code reads.
 */
object LayoutIds {
    const val weatherNotificationLayout = R.layout.weather_notification
}
