package config

/**
 * Build settings read at start-up and by the ads decision.
 */
object AdsSettings {
    const val SHOW_LOGS = true
    const val ADS_ENABLED = true
    const val SHOW_TEST_ADS = false
}
