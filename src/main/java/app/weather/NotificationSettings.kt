package app.weather

/**
 * Whether the weather notification is on.
 */
interface NotificationSettings {
    fun enable()
    fun isEnabled(): Boolean
    fun disable()
}
