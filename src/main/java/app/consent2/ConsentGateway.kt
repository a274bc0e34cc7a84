/*
 * Reads and writes a user's consent flags through two GdprProvider instances, and fastGdprProvider
 * is always tried first. A read falls back to gdprProvider when the first provider's stream errors
 * or completes empty. Each write goes to fastGdprProvider and then, only after that completes, to
 * gdprProvider with the same values. The user id is taken from authenticator again on every call.
 */
package app.consent2

import contract.GdprProvider
import app.logging.LogFacade
import com.alrofen.gdpr.mvp.domain.ConsentInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import transit.dependencies.Authenticator

class ConsentGateway(
    private val fastGdprProvider: GdprProvider,
    private val gdprProvider: GdprProvider,
    private val authenticator: Authenticator
) {

    /**
     * Without a user, no provider is touched and the result is ConsentInfo(true, true, "").
     * firstOrError turns an empty stream into an error, so an empty fast provider also leads to
     * the fallback.
     */
    fun loadConsent(): Single<ConsentInfo> {
        return if (authenticator.hasUser())
            // The fallback call to gdprProvider.retrieveConsent is evaluated while the chain is
            // built. Its Single is subscribed only after an error.
            fastGdprProvider.retrieveConsent(authenticator.getUid()).firstOrError()
                .doOnError(this::logMissingConsent)
                .onErrorResumeWith(gdprProvider.retrieveConsent(authenticator.getUid()).firstOrError())
        else
            Single.just(ConsentInfo(true, true, ""))
    }

    fun updateAppConsent(appConsent: Boolean): Completable {
        // andThen chains the saves. If the first save fails, the second is never subscribed and
        // the error passes through.
        return fastGdprProvider.saveAcceptance(authenticator.getUid(), appConsent)
            .andThen(gdprProvider.saveAcceptance(authenticator.getUid(), appConsent))
    }

    fun updateConsentFlags(appConsent: Boolean, thirdPartyConsent: Boolean): Completable {
        return fastGdprProvider.saveConsent(
            authenticator.getUid(),
            appConsent,
            thirdPartyConsent
        )
            .andThen(gdprProvider.saveConsent(authenticator.getUid(), appConsent, thirdPartyConsent))
    }

    fun updateThirdPartyConsent(thirdPartyConsent: Boolean): Completable {
        return fastGdprProvider.saveThirdPartyConsent(authenticator.getUid(), thirdPartyConsent)
            .andThen(
                gdprProvider.saveThirdPartyConsent(
                    authenticator.getUid(),
                    thirdPartyConsent
                )
            )
    }

    private fun logMissingConsent(throwable: Throwable) {
        LogFacade.logWarning("There is no Consent data in fast provider")
    }
}
