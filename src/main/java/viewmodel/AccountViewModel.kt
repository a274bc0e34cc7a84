/*
 * Holds sign-in state for the UI as two state flows: userState follows the authenticator's user
 * flow, which is collected for the view model's whole lifetime, and statusState carries statuses
 * for the UI. signIn only writes userState itself on failure; on success it leaves userState at
 * Initializing until the user flow emits the signed-in user. The show and dismiss methods just
 * replace statusState, and all three dismiss methods reset it to Idle.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import transit.dependencies.Authenticator
import app.common.Resource
import com.alrofen.transit.shared.mvp.domain.entities.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.logging.LogFacade
import result.Err
import result.Ok
import result.Result

class AccountViewModel(
    private val authenticator: Authenticator
) : ViewModel() {

    /**
     * Starts as Initializing so the UI can wait until the first non-null user arrives.
     */
    private val _userState = MutableStateFlow<AuthState>(AuthState.Initializing)
    val userState: StateFlow<AuthState>
        get() = _userState

    /**
     * Null until the first status is set; nothing here sets it back to null.
     */
    private val _statusState = MutableStateFlow<Resource<Status>?>(null)
    val statusState: StateFlow<Resource<Status>?>
        get() = _statusState

    init {
        viewModelScope.launch {
            authenticator.getUserFlow()
                .collect { user ->
                    user?.let {
                        // Anonymous users count as signed out.
                        if (user.isAnonymous) {
                            LogFacade.logInfo("User is anonymous")
                            _userState.value = AuthState.SignedOut
                        } else {
                            LogFacade.logInfo("User is ${user.email}")
                            _userState.value = AuthState.UserSignedIn(user)
                        }
                    }
                }
        }
    }

    fun signIn() {
        viewModelScope.launch {
            _userState.value = AuthState.Initializing
            when (val result: Result<User, String> = authenticator.signInUserWithGoogleAccount()) {
                is Ok -> {
                    LogFacade.logInfo("Successfully signed in as ${result.value.email}")
                }

                is Err -> {
                    LogFacade.logInfo(result.error)
                    // A failed sign-in both reverts userState and raises a SignInFailed status.
                    _userState.value = AuthState.SignedOut
                    _statusState.value = Resource(Status.SignInFailed)
                }
            }
        }
    }

    fun dismissAlert() {
        _statusState.value = Resource(Status.Idle)
    }

    fun dismissMessage() {
        _statusState.value = Resource(Status.Idle)
    }

    fun dismissLoading() {
        _statusState.value = Resource(Status.Idle)
    }

    fun showSignInRequired() {
        _statusState.value = Resource(Status.SignInRequired)
    }

    fun showError() {
        _statusState.value = Resource(Status.ErrorStatus)
    }

    fun showLoading() {
        _statusState.value = Resource(Status.Loading)
    }

    fun showRegistration() {
        _statusState.value = Resource(Status.RegistrationRequired)
    }

    /**
     * Idle is what every dismiss method restores.
     */
    sealed class Status {
        object SignInRequired : Status()
        object ErrorStatus : Status()
        object Loading : Status()
        object RegistrationRequired : Status()
        object SignInFailed : Status()
        object Idle : Status()
    }

    sealed class AuthState {
        data class UserSignedIn(val user: User) : AuthState()
        object SignedOut : AuthState()
        object Initializing : AuthState()
    }
}
