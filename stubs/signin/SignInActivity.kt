// Stand-in for the Google account picker that SignInActivity shows: no Google account service
// exists here, so it lists the accounts in stubs/signin/accounts.csv (e-mail, name, photo URL) and
// reports the one the user picks; closing it without a pick reports the sign-in as cancelled.
package com.alrofen.transit.shared.lib.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import app.platform.FirebaseAuthenticator2
import com.alrofen.transit.shared.mvp.domain.entities.auth.GoogleUserAccountInfo
import dependencies.Authenticator2
import java.io.File
import org.koin.java.KoinJavaComponent.getKoin

class SignInActivity : Activity() {
    private var picked = false

    private val authenticator get() = getKoin().get<Authenticator2>() as? FirebaseAuthenticator2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        accounts().forEach { account ->
            list.addView(Button(this).apply {
                text = account.displayName
                setOnClickListener { pick(account) }
            })
        }
        list.addView(Button(this).apply {
            text = getString(android.R.string.cancel)
            setOnClickListener { finish() }
        })
        setContentView(list)
    }

    private fun pick(account: GoogleUserAccountInfo) {
        picked = true
        authenticator?.onGoogleAccountSelected(account)
        finish()
    }

    override fun onDestroy() {
        if (!picked && isFinishing) authenticator?.cancelSignIn()
        super.onDestroy()
    }

    /** The accounts on this device; the id token names the account's e-mail. */
    private fun accounts(): List<GoogleUserAccountInfo> =
        File("stubs/signin/accounts.csv").takeIf { it.isFile }?.readLines().orEmpty().drop(1)
            .filter { it.isNotBlank() }
            .map { line ->
                val (email, name, photo) = line.split(",").map { it.trim() }
                GoogleUserAccountInfo("stand-in-token:$email", name, photo.ifEmpty { null })
            }
}
