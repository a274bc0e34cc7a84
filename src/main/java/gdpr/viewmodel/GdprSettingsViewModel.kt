/*
 * Backs the GDPR settings screen with two LiveData streams. state stays SettingsLoading until the
 * init coroutine reads the uid and stored third-party consent, then becomes Success. events
 * carries one-off navigation and dialog signals wrapped in Resource. Consent toggles update state
 * before persisting through GdprProvider. Account deletion first adds the user to the deleted
 * collection, then asks Authenticator to delete the user. If either step fails, the error is
 * logged and state is rebuilt from the provider, and DataEliminated is sent only when the data
 * step passed but account deletion failed.
 */
package gdpr.viewmodel

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LogFacade
import app.common.Resource
import kotlinx.coroutines.launch
import contract.GdprProvider
import result.Err
import result.Ok
import transit.dependencies.Authenticator

class GdprSettingsViewModel(
    private val gdprProvider: GdprProvider,
    private val authenticator: Authenticator,
    private val urlTermsOfUse: String,
    private val urlPrivacyPolicy: String
) : ViewModel() {

    /**
     * Starting in SettingsLoading lets the view show progress until the init coroutine assigns
     * Success.
     */
    private val _state = MutableLiveData<SettingsState>(SettingsState.SettingsLoading)
    private val _events = MutableLiveData<Resource<SettingsEvent>>()

    init {
        viewModelScope.launch {
            val uid = authenticator.getUid()
            _state.value = SettingsState.Success(
                uid = uid,
                thirdPartyConsent = gdprProvider.retrieveUserThirdPartyConsent(uid)
            )
        }
    }

    // region Properties

    val state: LiveData<SettingsState> get() = _state
    val events: LiveData<Resource<SettingsEvent>> get() = _events

    // endregion

    // region Control events

    fun onAppConsentChanged(appConsent: Boolean) {
        viewModelScope.launch {
            // Only turning consent off produces an event; turning it on does nothing here.
            if (!appConsent) {
                _events.value = Resource(SettingsEvent.ShowAppConsentDisabled)
                return@launch
            }
        }
    }

    fun onPrivacyPolicyPressed() {
        EventTracker.instance.logEvent("gdrp_show_privacy")
        _events.value = Resource(SettingsEvent.ShowPrivacyPolicy(urlPrivacyPolicy))
    }

    fun onTermsOfUsePressed() {
        EventTracker.instance.logEvent("gdrp_show_terms")
        _events.value = Resource(SettingsEvent.ShowTerms(urlTermsOfUse))
    }

    // endregion

    // region Third-party consent

    fun onThirdPartyConsentChanged(consent: Boolean) {
        viewModelScope.launch {
            // State is set before the provider write completes, so the toggle shows the new value
            // right away.
            _state.value = SettingsState.Success(uid = authenticator.getUid(), thirdPartyConsent = consent)
            gdprProvider.updateThirdPartyConsent(authenticator.getUid(), consent)
        }
    }

    fun refreshState() {
        // Reassigning the current value makes observers receive it again; when the value is null
        // nothing happens.
        _state.value?.let { _state.value = it }
    }

    // endregion

    // region Delete data and account

    fun onUserConfirmedFinalAccountAndDataElimination() {
        viewModelScope.launch {
            // Loading is shown while both deletion steps run; every branch below replaces it,
            // either with Success or by sending AccountDeleted.
            _state.value = SettingsState.SettingsLoading
            when (val dataResult = gdprProvider.addUserToDeletedCollection(authenticator.getUid())) {
                is Ok -> when (val result = authenticator.getDeleteUserResult()) {
                    is Ok -> _events.value = Resource(SettingsEvent.AccountDeleted)
                    is Err -> {
                        // The data is in the deleted collection but the account still exists, so
                        // settings are reloaded and the view is told only data was eliminated.
                        LogFacade.logWarning(result.error)
                        val uid = authenticator.getUid()
                        _state.value = SettingsState.Success(
                            uid = uid,
                            thirdPartyConsent = gdprProvider.retrieveUserThirdPartyConsent(uid)
                        )
                        _events.value = Resource(SettingsEvent.DataEliminated)
                    }
                }
                is Err -> {
                    // The first step failed, so the account deletion is never attempted and no
                    // event is sent; the screen just returns to Success with consent read again.
                    LogFacade.logWarning(dataResult.error)
                    val uid = authenticator.getUid()
                    _state.value = SettingsState.Success(
                        uid = uid,
                        thirdPartyConsent = gdprProvider.retrieveUserThirdPartyConsent(uid)
                    )
                }
            }
        }
    }

    // endregion

    fun onCloseScreen() {
        _events.value = Resource(SettingsEvent.CloseScreen)
    }

    // region Data classes

    sealed class SettingsState {
        object SettingsLoading : SettingsState()
        data class Success(
            val uid: String,
            val thirdPartyConsent: Boolean
        ) : SettingsState()
    }

    sealed class SettingsEvent {
        data class ShowPrivacyPolicy(val url: String) : SettingsEvent()
        data class ShowTerms(val url: String) : SettingsEvent()
        object ShowAppConsentDisabled : SettingsEvent()
        object AccountDeleted : SettingsEvent()
        object DataEliminated : SettingsEvent()
        object CloseScreen: SettingsEvent()
    }

    // endregion
}
