/*
 * Drives the GDPR consent screen. start shows the user id, loads the stored consent, applies it
 * and ticks both checkboxes to match. The checkbox handlers keep third-party consent dependent on
 * app consent: unticking app consent also clears third-party, and ticking third-party also sets
 * app consent. Each change is saved through the gateway. The terms and privacy links log an
 * analytics event before the configured URL opens.
 */
package gdpr.consent

import analytics.EventTracker
import app.consent2.ConsentGateway
import app.rating.BasePresenter
import transit.dependencies.Authenticator2

class GdprConsentPresenter(
  val view: GdprConsentView,
  private val authenticator: Authenticator2,
  private val gdprUseCase: ConsentGateway,
  private val urlTermsOfUse: String,
  private val urlPrivacyPolicy: String

) : BasePresenter(view) {

  fun start() {
    view.showUserId(userId = authenticator.getUid())


    gdprUseCase.loadConsent()
      .subscribe { consent ->
        applyAppConsent(consent.appConsent)
        applyThirdPartyConsent(consent.thirdPartyConsent)
        view.setAppConsentChecked(consent.appConsent)
        view.setThirdPartyConsentChecked(consent.thirdPartyConsent)
      }.let { disposables.add(it) }
  }

  fun openPrivacyPolicy() {
    EventTracker.logEvent("gdrp_show_privacy")
    view.showPrivacyPolicy(urlPrivacyPolicy)
  }

  fun applyAppConsent(isAppAllowed: Boolean) {
  }

  fun applyThirdPartyConsent(isTrackingAllowed: Boolean) {
  }

  fun onAppConsentChanged(checked: Boolean) {
    // Turning app consent off writes both flags as false in one update, so third-party consent is
    // not left on alone.
    if (checked.not()) {
      view.setThirdPartyConsentChecked(checked = false)
      gdprUseCase.updateConsentFlags(false, false).subscribe()
    } else {
      gdprUseCase.updateAppConsent(checked).subscribe()
    }
  }

  fun openTermsOfUse() {
    EventTracker.logEvent("gdrp_show_terms")
    view.showTermsOfUse(urlTermsOfUse)
  }

  fun onThirdPartyConsentChanged(checked: Boolean) {

    if (checked) {
      view.setAppConsentChecked(checked = true)
      gdprUseCase.updateConsentFlags(true, true).subscribe()
    } else {
      gdprUseCase.updateThirdPartyConsent(checked).subscribe()
    }
  }

  interface GdprConsentView : BaseView {
    fun showUserId(userId: String)
    fun setAppConsentChecked(checked: Boolean)
    fun setThirdPartyConsentChecked(checked: Boolean)

    fun showTermsOfUse(url: String)
    fun showPrivacyPolicy(url: String)
  }
}
