package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's animations, by the names the code reads.
 */
object AnimRes {
    const val openEnter = R.anim.weather_open_enter
    const val openExit = R.anim.weather_open_exit
    const val closeEnter = R.anim.weather_close_enter
    const val closeExit = R.anim.weather_close_exit
}
