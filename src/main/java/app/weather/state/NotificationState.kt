/*
 * Notification state: disabled, dismissed, or enabled for a named location.
 */
package app.weather.state

sealed class NotificationState {
    object Disabled : NotificationState()
    data class Enabled(val locationName: String) : NotificationState()
    object Dismissed : NotificationState()
}
