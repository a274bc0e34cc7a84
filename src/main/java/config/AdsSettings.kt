package config

/**
 * Build settings read at start-up.
 */
object AdsSettings {
    const val SHOW_LOGS = true
}
