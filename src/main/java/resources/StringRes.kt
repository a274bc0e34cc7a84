package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's string resources, by the names the code reads.
 */
object StringRes {
    const val weather_null_day_of_week = R.string.weather_null_day_of_week
    const val monday = R.string.monday
    const val tuesday = R.string.tuesday
    const val wednesday = R.string.wednesday
    const val thursday = R.string.thursday
    const val friday = R.string.friday
    const val saturday = R.string.saturday
    const val sunday = R.string.sunday
}
