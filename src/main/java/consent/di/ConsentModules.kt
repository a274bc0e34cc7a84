/*
 * Registers the consent (GDPR) wiring with Koin. It provides one qualified singleton provider
 * built from a TimeProvider and Firestore, plus factories for two presenters and two view models.
 * Both view models pull the provider by its qualifier, while both presenters take a view passed in
 * at resolution and a gdprUseCase from the container. The legal URLs are read through getProperty
 * with the keys that buildLegalUrls produces, so those keys must be present as Koin properties
 * before any of these factories runs.
 */
package consent.di

import com.google.firebase.firestore.FirebaseFirestore
import contract.GdprProvider
import gdpr.consent.GdprConsentPresenter
import gdpr.consent.GdprNoticePresenter
import gdpr.GdprProvider as GdprProviderImpl
import gdpr.viewmodel.GdprNoticeViewModel
import gdpr.viewmodel.GdprSettingsViewModel
import org.koin.core.qualifier.named
import transit.dependencies.TimeProvider

object ConsentModules {

    private val module: org.koin.core.module.Module =
        org.koin.dsl.module {
            // This qualifier string is repeated in the view model factories; the strings must stay
            // equal, or resolving the provider fails at runtime.
            val gdprProviderLabel = named("GDPR_REMOTE_PROVIDER")
            // single yields one shared instance per Koin container, created on first request.
            single<GdprProvider>(gdprProviderLabel) {
                val timeProvider: TimeProvider = get()
                val fireStore: FirebaseFirestore = get()

                GdprProviderImpl(
                    timeProvider = timeProvider,
                    db = fireStore
                )
            }

            // The view comes from the caller's parameters, so a caller must pass it with
            // parametersOf when resolving this presenter.
            factory<GdprConsentPresenter> { (view: GdprConsentPresenter.GdprConsentView) ->
                GdprConsentPresenter(
                    view = view,
                    authenticator = get(),
                    gdprUseCase = get(),
                    urlTermsOfUse = getProperty("url_terms_of_use"),
                    urlPrivacyPolicy = getProperty("url_privacy_policy")
                )
            }

            factory<GdprNoticePresenter> { (view: GdprNoticePresenter.GdprNoticeView) ->
                GdprNoticePresenter(
                    view = view,
                    gdprUseCase = get(),
                    urlPrivacyPolicy = getProperty("url_privacy_policy")
                )
            }

            factory<GdprNoticeViewModel> {
                GdprNoticeViewModel(
                    urlPrivacyPolicy = getProperty("url_privacy_policy"),
                    gdprProvider = get(
                        qualifier = named("GDPR_REMOTE_PROVIDER"),
                        parameters = null
                    ),
                    authenticator = get()
                )
            }

            factory<GdprSettingsViewModel> {
                GdprSettingsViewModel(
                    gdprProvider = get(
                        qualifier = named("GDPR_REMOTE_PROVIDER"),
                        parameters = null
                    ),
                    authenticator = get(),
                    urlTermsOfUse = getProperty("url_terms_of_use"),
                    urlPrivacyPolicy = getProperty("url_privacy_policy")
                )
            }
        }

    /**
     * Build the legal Urls (Terms Of Use and Privacy Policy)
     *
     * @param tncUrl - the Url of the Terms Of Use page
     * @param ppUrl - the Url of the Privacy Policy page
     */
    fun buildLegalUrls(
        tncUrl: String,
        ppUrl: String
    ) = mapOf<String, String>(
        Pair("url_terms_of_use", tncUrl),
        Pair("url_privacy_policy", ppUrl)
    )

    /**
     * Returns the same module instance on each call.
     */
    fun getModule(): org.koin.core.module.Module = module
}
