/*
 * A contract that loads the ads configuration from a suspending source.
 */
package repository

import ads.AdsConfiguration

interface ConfigRepository {
    suspend fun getAdsConfiguration(): AdsConfiguration
}
