package app.ui2

/** The refresh button of a stop screen. */
interface RefreshButton {
    fun showRefreshButton()
    fun hideRefreshButton()
}
