/*
 * Gives the timeline's error and loading string ids, and the boolean resource that chooses the
 * dark theme.
 */
package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object TwitterStrings {
    val timelineError: Int get() = R.string.twitter_timeline_error
    val loadingTimeline: Int get() = R.string.twitter_loading_timeline
}

object TwitterResIds {
    val darkThemeRes: Int get() = R.bool.twitter_dark_theme
}
