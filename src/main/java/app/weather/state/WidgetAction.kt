/*
 * Widget actions: dismiss it, reload its data, or open details.
 */
package app.weather.state

sealed class WidgetAction {
    object Dismiss : WidgetAction()

    object Reload : WidgetAction()

    object OpenDetails : WidgetAction()
}
