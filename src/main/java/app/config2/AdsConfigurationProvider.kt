/*
 * Builds the ads configuration served through ConfigRepository from three inputs: a global ads
 * switch, the user's ad-free purchase state and, for signed-in users, their stored third-party
 * consent. getAdsConfiguration runs on the IO dispatcher and starts shouldShowAds before it looks
 * at the login state. The purchase lookup therefore overlaps both the optional two-second wait and
 * the consent fetch.
 */
package app.config2

import ads.AdsConfiguration
import app.linking.PurchasesProvider
import app.logging.LogFacade
import contract.GdprProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import repository.ConfigRepository
import result.Ok
import config.AdsSettings
import transit.dependencies.Authenticator

class AdsConfigurationProvider(
    private val authenticator: Authenticator,
    private val gdprProvider: GdprProvider,
    private val purchasesProvider: PurchasesProvider
) : ConfigRepository {

    /**
     * With no user after the wait, third-party consent is reported as false. With a user, consent
     * is fetched by uid in parallel with the pending shouldShowAds result.
     */
    override suspend fun getAdsConfiguration(): AdsConfiguration = withContext(Dispatchers.IO) {
        val shouldShowAdsDeferred = async {
            shouldShowAds()
        }

        // Wait briefly before checking the login state a second time
        if (!authenticator.hasUser()) {
            delay(2000)
        }

        // This second check decides the branch, so a user who signs in during the delay takes the
        // consent path.
        if (!authenticator.hasUser()) {
            AdsConfiguration(
                shouldShowAdsDeferred.await(),
                AdsSettings.SHOW_TEST_ADS,
                false
            )
        } else {
            val consentInfoDeferred = async {
                // getUid is only reached after hasUser returned true.
                gdprProvider.retrieveUserConsentData(authenticator.getUid())
            }

            val shouldShowAds = shouldShowAdsDeferred.await()
            val shouldApplyForPersonalizedAds = AdsSettings.SHOW_TEST_ADS
            val adsConsentInfo = consentInfoDeferred.await()

            AdsConfiguration(
                shouldShowAds,
                shouldApplyForPersonalizedAds,
                adsConsentInfo.thirdPartyConsent
            )
        }
    }

    /**
     * Ads show unless ADS_ENABLED is off or the purchase query returns Ok(true). Ok(false), a
     * non-Ok result or a null value all give true. Because the query is a child of this scope,
     * withContext still waits for it when ads are disabled.
     */
    private suspend fun shouldShowAds(): Boolean = withContext(Dispatchers.IO) {
        val isAdsFreeUserResultDeferred = async { purchasesProvider.isAdsFreeUser() }

        if (!AdsSettings.ADS_ENABLED) {
            LogFacade.logInfo("shoudShowAds false: Ads are not enabled")
            return@withContext false
        }

        (isAdsFreeUserResultDeferred.await() as? Ok<Boolean>)?.value?.not() ?: true
    }

    companion object
}
