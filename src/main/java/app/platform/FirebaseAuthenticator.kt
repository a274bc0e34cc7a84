/*
 * Supplies the signed-in Firebase user's id; the non-null assertion throws when no user is signed
 * in.
 */
package app.platform

import com.google.firebase.auth.FirebaseAuth
import transit.dependencies.Authenticator2

class FirebaseAuthenticator : Authenticator2 {

    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    override fun getCurrentUserId(): String {
        return firebaseAuth.currentUser!!.uid
    }
}
