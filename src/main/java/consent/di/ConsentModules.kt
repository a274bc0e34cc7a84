package consent.di

import com.google.firebase.firestore.FirebaseFirestore
import gdpr.api.GdprProvider
import gdpr.consent.GdprConsentPresenter
import gdpr.consent.GdprNoticePresenter
import gdpr.provider.GdprProvider as GdprProviderImpl
import gdpr.viewmodel.GdprNoticeViewModel
import gdpr.viewmodel.GdprSettingsViewModel
import org.koin.core.qualifier.named
import transit.dependencies.TimeProvider

val module: org.koin.core.module.Module =
    org.koin.dsl.module {
        // The provider is registered only under this qualifier. The view models repeat the same
        // string in named(...), so both must change together, and an unqualified
        // get<GdprProvider>() will not find it.
        val gdprProviderLabel = named("GDPR_REMOTE_PROVIDER")
        // A single shares one provider instance across every consumer in this Koin context.
        single<GdprProvider>(gdprProviderLabel) {
            val timeProvider: TimeProvider = get()
            val fireStore: FirebaseFirestore = get()

            GdprProviderImpl(
                timeProvider = timeProvider,
                firestore = fireStore
            )
        }

        // The view is a required injection parameter, so callers must supply it, e.g. through
        // parametersOf(view).
        factory<GdprConsentPresenter> { (view: GdprConsentPresenter.GdprConsentView) ->
            GdprConsentPresenter(
                gdprView = view,
                authenticator = get(),
                consentGateway = get(),
                termsOfUseUrl = getProperty("url_terms_of_use"),
                privacyPolicyUrl = getProperty("url_privacy_policy")
            )
        }

        factory<GdprNoticePresenter> { (view: GdprNoticePresenter.GdprNoticeView) ->
            GdprNoticePresenter(
                gdprView = view,
                consentGateway = get(),
                privacyPolicyUrl = getProperty("url_privacy_policy")
            )
        }

        factory<GdprNoticeViewModel> {
            GdprNoticeViewModel(
                privacyPolicyUrl = getProperty("url_privacy_policy"),
                provider = get(
                    qualifier = named("GDPR_REMOTE_PROVIDER"),
                    parameters = null
                ),
                authenticator = get()
            )
        }

        factory<GdprSettingsViewModel> {
            GdprSettingsViewModel(
                provider = get(
                    qualifier = named("GDPR_REMOTE_PROVIDER"),
                    parameters = null
                ),
                authenticator = get(),
                termsOfUseUrl = getProperty("url_terms_of_use"),
                privacyPolicyUrl = getProperty("url_privacy_policy")
            )
        }
    }

/**
 * Build the legal Urls (Terms Of Use and Privacy Policy)
 *
 * @param urlTermsOfUse - the Url of the Terms Of Use page
 * @param urlPrivacyPolicy - the Url of the Privacy Policy page
 */
fun buildLegalUrls(
    urlTermsOfUse: String,
    urlPrivacyPolicy: String
) = mapOf<String, String>(
    Pair("url_terms_of_use", urlTermsOfUse),
    Pair("url_privacy_policy", urlPrivacyPolicy)
)
