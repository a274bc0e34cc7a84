/*
 * Drives the GDPR notice screen. Button handlers check two flags, record consent through
 * GdprProvider for the authenticated uid, log analytics events, and publish NoticeEvent values
 * wrapped in Resource through events. Accepting or opening admin configuration needs onConfirmRead
 * to have been called first; otherwise the view gets ShowConfirmReadPrompt. Opening admin
 * configuration sets adminConfigured, which turns a later accept from a direct acceptance into
 * only marking the notice seen.
 */
package gdpr.viewmodel

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import kotlinx.coroutines.launch
import contract.GdprProvider
import transit.dependencies.Authenticator

class GdprNoticeViewModel(
    private val urlPrivacyPolicy: String,
    private val gdprProvider: GdprProvider,
    private val authenticator: Authenticator
) : ViewModel() {

    init {
        EventTracker.instance.logEvent("gdpr_show_notice")
    }

    /**
     * Set only by onConfirmRead and cleared by onCancelConfirmRead; both the accept and admin
     * handlers stop at the read prompt while it is false.
     */
    private var readConfirmed = false
    /**
     * Becomes true the first time admin configuration opens after read confirmation and is never
     * cleared in this class.
     */
    private var adminConfigured = false

    private val _events: MutableLiveData<Resource<NoticeEvent>> = MutableLiveData()
    val events: LiveData<Resource<NoticeEvent>>
        get() = _events

    fun onAcceptPressed() {
        viewModelScope.launch {
            if (!readConfirmed) {
                EventTracker.instance.logEvent("gdpr_show_confirm_read")
                _events.value = Resource(NoticeEvent.ShowConfirmReadPrompt)
                return@launch
            }

            if (!adminConfigured) {
                // The user accepted without opening admin configuration, so this is recorded as a
                // direct acceptation.
                gdprProvider.saveGdprNoticeDirectAcceptation(authenticator.getUid())
                EventTracker.instance.logEvent("gdpr_direct_aceptation")
            } else {
                gdprProvider.saveGdprNoticeSeen(authenticator.getUid())
                EventTracker.instance.logEvent("gdpr_indirect_aceptation")
            }

            _events.value = Resource(NoticeEvent.NoticeAccepted)
        }
    }

    fun onAdminConfigurationPressed() {
        viewModelScope.launch {

            if (!readConfirmed) {
                EventTracker.instance.logEvent("gdpr_show_confirm_read")
                _events.value = Resource(NoticeEvent.ShowConfirmReadPrompt)
                return@launch
            }


            EventTracker.instance.logEvent("gdpr_admin")

            if (!adminConfigured) {
                // The flag is set before the provider call, so a second press skips the consent
                // write and still opens admin configuration.
                adminConfigured = true
                gdprProvider.updateThirdPartyConsent(authenticator.getUid(), true)
            }

            _events.value = Resource(NoticeEvent.AdminConfigurationOpened)
        }
    }

    fun onPrivacyPolicyPressed() {
        EventTracker.instance.logEvent("gdrp_show_privacy")
        _events.value = Resource(NoticeEvent.ShowPrivacyPolicy(urlPrivacyPolicy))
    }

    // region Confirm read prompt

    fun onConfirmRead() {
        readConfirmed = true
    }

    fun onCancelConfirmRead() {
        readConfirmed = false
    }

    // endregion

    // region Event classes

    sealed class NoticeEvent {
        data class ShowPrivacyPolicy(val url: String) : NoticeEvent()
        object ShowConfirmReadPrompt: NoticeEvent()
        object NoticeAccepted : NoticeEvent()
        object AdminConfigurationOpened : NoticeEvent()
    }

    // endregion
}
