/*
 * Wraps Firebase Authentication for the app. An auth state listener keeps a StateFlow of the
 * mapped current user up to date. The class also handles anonymous sign-in, reading the cached ID
 * token and deleting the current user. The Google flow starts SignInActivity and suspends until
 * cancelSignIn or onGoogleAccountSelected resumes the stored SignInCallback. It then links the
 * chosen account's ID token to the current user, or, on a collision, deletes the current user and
 * signs in with that credential instead. After a link or sign-in, the Firebase profile gets the
 * Google display name and photo.
 */
package app.platform

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alrofen.transit.shared.lib.ui.SignInActivity
import com.alrofen.transit.shared.mvp.domain.entities.User
import com.alrofen.transit.shared.mvp.domain.entities.auth.GoogleUserAccountInfo
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.FirebaseFirestore
import dependencies.Authenticator2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.logging.LogFacade
import mappers.UserMapper
import result.Err
import result.Ok
import result.Result

/**
 * ============================================================
 * FirebaseAuthenticator2
 * ============================================================
 *
 * AUTHENTICATION ARCHITECTURE OVERVIEW
 * ----------------------------------------
 *
 * This class handles:
 *
 * - Anonymous sign-in
 * - Linking anonymous user -> Google account
 * - Signing into existing Google account (explicit sign-in)
 * - Firebase user state observation (StateFlow)
 * - Reading the current user's ID token
 *
 * ------------------------------------------------------------
 * KEY DESIGN PRINCIPLE
 * ------------------------------------------------------------
 *
 * When selecting a Google account during sign-in:
 *
 * A) If the Google account is NOT linked anywhere:
 *    - It is linked to the current anonymous user
 *    - The SAME UID continues
 *
 * B) If the Google account is already linked to an existing Firebase UID:
 *    - The current user is deleted
 *    - The app explicitly signs into the existing account
 *
 * ============================================================
 */
class FirebaseAuthenticator2(
    val context: Context,
    firestore: FirebaseFirestore
) : Authenticator2 {

    companion object

    private val auth = FirebaseAuth.getInstance()

    /**
     * Holds null until the auth state listener first reports a user, and again whenever that
     * listener runs with no user signed in.
     */
    private val _userFlow = MutableStateFlow<User?>(null)
    /**
     * Overwritten by each awaitSignInAccountSelection call, so the two public callbacks always
     * reach the most recently started selection.
     */
    private var listener: SignInListener? = null

    init {
        // The listener is added to the default FirebaseAuth instance, the same one held in auth,
        // so every sign-in, link or sign-out done here is mirrored into _userFlow.
        FirebaseAuth.getInstance().addAuthStateListener { firebaseAuth ->
            onAuthStateChanged(firebaseAuth)
        }
    }

    private fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        _userFlow.value =
            firebaseAuth.currentUser?.let { UserMapper.mapFrom(it) }
    }

    /**
     * With no signed-in user, this reports true, so a missing user counts as anonymous.
     */
    override fun isAnonymous(): Boolean =
        auth.currentUser?.isAnonymous ?: true

    override fun getCurrentUser(): User? =
        auth.currentUser?.let { UserMapper.mapFrom(it) }

    /**
     * Requires a signed-in user: with none, the !! throws NullPointerException instead of
     * returning a value.
     */
    override fun getUid(): String =
        auth.currentUser!!.uid

    override suspend fun getLastTokenResult(): Result<String, String> =
        withContext(Dispatchers.IO) {

            val user = auth.currentUser
                ?: return@withContext Err("User Is Not Signed In")

            // getIdToken(false) returns the cached token unless it has expired. Catching Throwable
            // turns any failure, including a null token hitting the !!, into an Err with its
            // localized message.
            try {
                // Blocks the IO thread until the cached token is available
                val token = Tasks.await(
                    user.getIdToken(false)
                ).token!!

                Ok(token)
            } catch (e: Throwable) {
                Err(e.localizedMessage)
            }
        }

    override suspend fun getAnonymousSignInResult(): Result<User, String> {

        return try {
            // Only FirebaseAuthException is caught here; any other exception from the sign-in task
            // propagates to the caller.
            val result = auth.signInAnonymously().await()
            Ok(UserMapper.mapFrom(result.user as FirebaseUser))
        } catch (e: FirebaseAuthException) {
            Err(e.localizedMessage ?: "getAnonymousSignInResult failed")
        }
    }

    // =========================================================
    // Google Flow
    // =========================================================

    override suspend fun signInUserWithGoogleAccount(): Result<User, String> {

        // Each stage stops at the first Err and returns its message unchanged, so the account
        // picker, the link and the sign-in report failures the same way.
        val gmailUserInfoResult = awaitSignInAccountSelection()
        if(gmailUserInfoResult is Err) {
            return Err(gmailUserInfoResult.error)
        }
        gmailUserInfoResult as Ok

        val gmailUserInfo = gmailUserInfoResult.value
        val linkResult = getLinkingAnonymousUserWithGoogleAccountInfoResult(gmailUserInfo)

        if(linkResult is Err) {
            return Err(linkResult.error)
        }

        linkResult as Ok

        // The LinkResult is either a finished user with its UID kept, or a request to sign into
        // the account that already owns the Google credential.
        when (val result = linkResult.value) {

            is Authenticator2.LinkResult.LinkedUser -> {
                return Ok(result.user)
            }

            is Authenticator2.LinkResult.NeedsSignIn -> {
                return getSignInExistingUserWithGoogleUserAccountResult(result.info)
            }
        }
    }

    private suspend fun getLinkingAnonymousUserWithGoogleAccountInfoResult(
        googleUserAccountInfo: GoogleUserAccountInfo
    ): Result<Authenticator2.LinkResult, String> {

        // Only the Google ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(googleUserAccountInfo.idToken, null)
        val currentUser = auth.currentUser ?: return Err("User is null")

            try {
                // Linking attaches the Google credential to the current user, so its UID stays the
                // same.
                currentUser.linkWithCredential(credential).await()

                updateProfileWithDisplayNameAndPhotoUrl(googleUserAccountInfo)

                // Reads currentUser again after the profile update, so the mapped user carries the
                // Google display name and photo.
                val user = UserMapper.mapFrom(auth.currentUser!!)
                return Ok(Authenticator2.LinkResult.LinkedUser(user))
            } catch (e: FirebaseException) {
                // A collision means another Firebase user already owns this Google account. It is
                // reported as NeedsSignIn with the same account info rather than as an error.
                if(e is FirebaseAuthUserCollisionException) {
                    LogFacade.logInfo("This user Google account is already used by an user")
                    return Ok(Authenticator2.LinkResult.NeedsSignIn(googleUserAccountInfo))
                } else {
                    return Err(e.localizedMessage)
                }
            }
    }

    private suspend fun getSignInExistingUserWithGoogleUserAccountResult(
        googleUserAccountInfo: GoogleUserAccountInfo
    ): Result<User, String> {

        // The current user is deleted before signing in. If signInWithCredential then fails, the
        // Err is returned and the deleted user is not recreated.
        val deleteResult = getDeleteUserResult()
        if (deleteResult is Err) {
            return Err(deleteResult.error)
        }
        deleteResult as Ok

        return try {
            val credential = GoogleAuthProvider
                .getCredential(googleUserAccountInfo.idToken, null)

            val result = auth.signInWithCredential(credential)
                .await()

            // The return inside the Elvis exits the whole function with an Err when the sign-in
            // result has no user.
            val mappedUser = UserMapper.mapFrom(
                result.user ?: return Err("firebase user is null")
            )

            // mappedUser was built before this update, so it holds the profile values that existed
            // at sign-in.
            updateProfileWithDisplayNameAndPhotoUrl(googleUserAccountInfo)

            Ok(mappedUser)

        } catch (e: FirebaseException) {
            Err(e.localizedMessage)
        }
    }

    override fun getUserFlow(): StateFlow<User?> =
        _userFlow

    override fun hasUser(): Boolean =
        auth.currentUser != null

    override suspend fun getDeleteUserResult(): Result<Unit, String> {
        // Runs on the IO dispatcher; a FirebaseException from delete becomes an Err, while a
        // skipped delete still returns Ok.
        return withContext(Dispatchers.IO) {

            val current = auth.currentUser
            // Nothing is deleted without a user, or for a non-anonymous user whose provider is "none"
            if(current == null || (!current.isAnonymous && current.providerId == "none")) {
                Ok(Unit)
            } else {
                try {
                    current.delete().await()
                    Ok(Unit)
                } catch (e: FirebaseException) {
                    Err(e.localizedMessage)
                }
            }
        }
    }

    // =========================================================
    // Interfaces
    // =========================================================

    interface SignInListener {
        fun onAccountSelected(gmailUserInfo: GoogleUserAccountInfo)
        fun onCancel()
    }


    /**
     * Bridges the SignInListener callbacks to the suspended coroutine: cancel resumes with an Err,
     * and a selection resumes with the account info.
     */
    private class SignInCallback(
        val continuation: Continuation<Result<GoogleUserAccountInfo, String>>
    ): SignInListener {
        override fun onCancel() {
            continuation.resume(Err("No Account Selected"))
        }
        override fun onAccountSelected(gmailUserInfo: GoogleUserAccountInfo) {
            continuation.resume(Ok(gmailUserInfo))
        }
    }

    /**
     * Suspends until cancelSignIn or onGoogleAccountSelected is called; if neither is called, the
     * coroutine stays suspended.
     */
    private suspend fun awaitSignInAccountSelection(): Result<GoogleUserAccountInfo, String> = suspendCoroutine { cont ->

        // Launch SignInActivity to handle Google Account Selection
        val intent = Intent(context, SignInActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity, and
        // Android requires this flag when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

        // Create a listener that will synchronize the first signInActivity and the end of the work
        listener = SignInCallback(cont)
    }

    /**
     * Does nothing when no selection has been started, because listener is still null.
     */
    fun cancelSignIn() {
        listener?.onCancel()
    }

    fun onGoogleAccountSelected(gmailUserInfo: GoogleUserAccountInfo) {
        listener?.onAccountSelected(gmailUserInfo)
    }

    private suspend fun updateProfileWithDisplayNameAndPhotoUrl(gmailUserInfo: GoogleUserAccountInfo) {
        val request = UserProfileChangeRequest.Builder().run {
            // The photo URI is set only when a URL exists, but displayName is always assigned,
            // even when it is null.
            gmailUserInfo.photoUrl?.let { photoUrl ->
                photoUri = Uri.parse(photoUrl)
            }
            displayName = gmailUserInfo.displayName
            build()
        }
        // A missing user or a failed update only returns or logs. A profile failure therefore
        // never turns a successful link or sign-in into an Err.
        try {
            val currentUser = auth.currentUser
            if(currentUser == null) {
                return
            }

            val profileUpdatesTask = currentUser.updateProfile(request)
            if(profileUpdatesTask == null) {
                return
            }

            profileUpdatesTask.await()
        } catch (e: FirebaseException) {
            LogFacade.logException("updateProfileWithDisplayNameAndPhotoUrl", e)
        }
    }

}
