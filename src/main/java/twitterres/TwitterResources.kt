/*
 * Getters hand out the timeline view's layout, its error and loading strings and its dark-theme
 * flag as resource ids.
 */
package twitterres

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object TwitterLayouts {
    val timeLineView: Int get() = R.layout.view_twitter_time_line
}

object TwitterStrings {
    val loadError: Int get() = R.string.twitter_timeline_error
    val loading: Int get() = R.string.twitter_loading_timeline
}

object TwitterBools {
    val darkTheme: Int get() = R.bool.twitter_dark_theme
}
