package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's drawables, by the names the code reads.
 */
object DrawableRes {
    const val PLAY = R.drawable.weather_ic_play
    const val PAUSE = R.drawable.weather_ic_pause
}
