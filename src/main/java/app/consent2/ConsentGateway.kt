package app.consent2

import app.gdpr.GdprProvider
import app.logging.LogFacade
import com.alrofen.gdpr.mvp.domain.ConsentInfo
import io.reactivex.Completable
import io.reactivex.Single
import transit.dependencies.Authenticator

class ConsentGateway {

    private lateinit var fastGdprProvider: GdprProvider
    private lateinit var gdprProvider: GdprProvider

    private lateinit var authenticator: Authenticator

    /**
     * Authenticated users are read from the fast provider first. Any error there is logged and the
     * regular provider is queried instead. Unauthenticated users get a fixed ConsentInfo(true,
     * true, "") and neither provider is touched.
     */
    fun loadConsent(): Single<ConsentInfo> {
        return if (authenticator.isAuthenticated())
            fastGdprProvider.getConsent(authenticator.getUid())
                .doOnError(this::logMissingConsent)
                .onErrorResumeNext(gdprProvider.getConsent(authenticator.getUid()))
        else
            Single.just(ConsentInfo(true, true, ""))
    }

    /**
     * The fast provider is written first. The regular provider is written only after that
     * completes, so a failed fast write skips the second write.
     */
    fun updateAppConsent(appConsent: Boolean): Completable {
        return fastGdprProvider.updateAppConsent(authenticator.getUid(), appConsent)
            .andThen(gdprProvider.updateAppConsent(authenticator.getUid(), appConsent))
    }

    fun updateConsentFlags(appConsent: Boolean, thirdPartyConsent: Boolean): Completable {
        return fastGdprProvider.updateConsentFlags(
            authenticator.getUid(),
            appConsent,
            thirdPartyConsent
        )
            .andThen(gdprProvider.updateConsentFlags(authenticator.getUid(), appConsent, thirdPartyConsent))
    }

    fun updateThirdPartyConsent(thirdPartyConsent: Boolean): Completable {
        return fastGdprProvider.updateThirdPartyConsent(authenticator.getUid(), thirdPartyConsent)
            .andThen(
                gdprProvider.updateThirdPartyConsent(
                    authenticator.getUid(),
                    thirdPartyConsent
                )
            )
    }

    private fun logMissingConsent(throwable: Throwable) {
        LogFacade.logWarning("There is no Consent data in fast provider")
    }
}
