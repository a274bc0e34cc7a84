package app.settings

/**
 * Flags kept on the device about one-time jobs.
 */
interface UserDefaults {
    fun isOldMigrationPending(): Boolean
    fun markOldMigrationDone()
}
