package app.ui2

/**
 * A stop screen that clears the shown stop before loading another and hides a shown times error.
 */
interface ScreenView {
    fun clearStop()
    fun hideTimesError()
}
