// Stand-in for the Google account picker that SignInActivity shows: no Google account service
// exists here, so the picker closes at once and the sign-in is reported as cancelled.
package com.alrofen.transit.shared.lib.ui

import android.app.Activity
import android.os.Bundle
import app.platform.FirebaseAuthenticator2
import dependencies.Authenticator2
import org.koin.java.KoinJavaComponent.getKoin

class SignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getKoin().get<Authenticator2>() as? FirebaseAuthenticator2)?.cancelSignIn()
        finish()
    }
}
