package settings

/**
 * Build switches for ads and logging.
 */
object AdsSettings {
    const val ADS_ENABLED = true
    const val SHOW_TEST_ADS = false
    const val SHOW_LOGS = true
}
