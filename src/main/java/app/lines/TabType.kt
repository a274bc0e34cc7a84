/*
 * A closed set of five singleton tabs, each with a fixed string label. An exhaustive when over
 * them needs no else branch.
 */
package app.lines

sealed class TabType(
    val label: String,
) {
    object TwitterTab : TabType("TWITTER_TAB")

    object MapTab : TabType("MAP_TAB")

    object ScheduledFavoritesTab : TabType("SCHEDULED_FAVORITES_TAB")

    object FaresTab : TabType("FARES_TAB")

    object RealTimeFavoritesTab : TabType("REAL_TIME_FAVORITES_TAB")
}
