package app.settings

/**
 * Fetches the remote settings and makes them the active ones.
 */
interface ConfigFetcher {
    fun fetchAndActivate()
}
