/*
 * Declares sign-in and account calls on the current user. The suspend calls return a Result, and
 * getUserFlow gives a StateFlow that holds the latest user or null.
 */
package dependencies

import com.alrofen.transit.shared.mvp.domain.entities.User
import com.alrofen.transit.shared.mvp.domain.entities.auth.GoogleUserAccountInfo
import kotlinx.coroutines.flow.StateFlow
import result.Result

/**
 * The signed-in user: anonymous sign-in, Google sign-in, the user's id, token and state, and
 * deleting the account.
 */
interface Authenticator2 {
    fun isAnonymous(): Boolean
    fun getCurrentUser(): User?
    fun getUid(): String
    suspend fun getLastTokenResult(): Result<String, String>
    suspend fun getAnonymousSignInResult(): Result<User, String>
    suspend fun signInUserWithGoogleAccount(): Result<User, String>
    fun getUserFlow(): StateFlow<User?>
    fun hasUser(): Boolean
    suspend fun getDeleteUserResult(): Result<Unit, String>

    /**
     * A link result holds either the linked user or, when sign-in is still needed, the Google
     * account's info.
     */
    sealed class LinkResult {
        data class LinkedUser(val user: User) : LinkResult()
        data class NeedsSignIn(val info: GoogleUserAccountInfo) : LinkResult()
    }
}
