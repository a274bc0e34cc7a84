/*
 * Presenter for the GDPR notice screen; creating it logs a gdpr_show_notice analytics event.
 */
package gdpr.consent

import analytics.EventTracker
import app.consent2.ConsentGateway
import app.rating.BasePresenter

class GdprNoticePresenter(
    private val view: GdprNoticeView,
    gdprUseCase: ConsentGateway,
    urlPrivacyPolicy: String) : BasePresenter(view) {

    init {
        EventTracker.logEvent("gdpr_show_notice")
    }

    interface GdprNoticeView : BaseView {
    }
}
