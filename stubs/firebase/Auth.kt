// Stand-in for Firebase Authentication (firebase-auth is not served): an in-process sign-in
// service with anonymous sign-in (a fresh uid each time), Google credential link and sign-in,
// current user, auth-state listeners (called on the main thread), id tokens, profile and delete.
package com.google.firebase.auth

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set
    private val listeners = mutableListOf<AuthStateListener>()
    /** Which uid each Google account (by its id token) is linked to. */
    internal val linkedAccounts = mutableMapOf<String, String>()

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(this) { listeners.add(listener) }
        mainHandler.post { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(this) { listeners.remove(listener) }
    }

    /** Set by a test or a run to make the service unreachable: anonymous sign-in then fails. */
    var unreachable = false

    /**
     * A new uid is made even when an anonymous user is already signed in, whereas Firebase returns
     * that user.
     */
    fun signInAnonymously(): Task<AuthResult> =
        if (unreachable) Tasks.forException(FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED", "sign-in service unreachable"))
        else Tasks.forResult(AuthResult(changeUser(FirebaseUser(this, UUID.randomUUID().toString(), null))))

    /**
     * The id token is never checked with Google here, whereas Firebase rejects an invalid one.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val uid = linkedAccounts.getOrPut(credential.idToken) { UUID.randomUUID().toString() }
        return Tasks.forResult(AuthResult(changeUser(FirebaseUser(this, uid, credential))))
    }

    fun signOut() {
        changeUser(null)
    }

    internal fun changeUser(user: FirebaseUser?): FirebaseUser? {
        val toCall = synchronized(this) {
            currentUser = user
            listeners.toList()
        }
        toCall.forEach { listener -> mainHandler.post { listener.onAuthStateChanged(this) } }
        return user
    }

    companion object {
        private val sharedAuth by lazy { FirebaseAuth() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getInstance(): FirebaseAuth = sharedAuth
    }
}

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    private var credential: AuthCredential?
) {
    val isAnonymous: Boolean get() = credential == null
    val providerId: String get() = if (credential == null) "firebase" else GoogleAuthProvider.PROVIDER_ID
    var displayName: String? = null
        private set
    var photoUrl: Uri? = null
        private set
    val email: String? get() = null

    /**
     * forceRefresh is ignored, and the token is a plain string built from the uid rather than the
     * signed JWT Firebase gives.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("token-$uid"))

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        val owner = auth.linkedAccounts[credential.idToken]
        if (owner != null && owner != uid) {
            return Tasks.forException(FirebaseAuthUserCollisionException(
                "ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account."))
        }
        auth.linkedAccounts[credential.idToken] = uid
        this.credential = credential
        auth.changeUser(this)
        return Tasks.forResult(AuthResult(this))
    }

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        // When the request sets no display name, the old one is cleared here, whereas Firebase
        // leaves unset fields unchanged.
        displayName = request.displayName
        request.photoUri?.let { photoUrl = it }
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        auth.linkedAccounts.values.removeAll { it == uid }
        if (auth.currentUser === this) auth.changeUser(null)
        return Tasks.forResult(null)
    }
}

class AuthResult(val user: FirebaseUser?)

class GetTokenResult(val token: String?)

class AuthCredential internal constructor(internal val idToken: String)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(idToken.orEmpty())
}

class UserProfileChangeRequest private constructor(val displayName: String?, val photoUri: Uri?) {
    class Builder {
        var displayName: String? = null
        var photoUri: Uri? = null
        fun build() = UserProfileChangeRequest(displayName, photoUri)
    }
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
