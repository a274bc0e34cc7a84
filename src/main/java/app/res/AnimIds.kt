package app.res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/** The bike section's animations, by the names the code reads. */
object AnimIds {
    const val openEnter = R.anim.bike_open_enter
    const val openExit = R.anim.bike_open_exit
    const val closeEnter = R.anim.bike_close_enter
    const val closeExit = R.anim.bike_close_exit
}
