package com.alrofen.transit.shared.mvp.domain.entities

/**
 * Where the app's start-up stands: checking, a Play services problem, a failed anonymous
 * sign-in, the GDPR notice pending, or ready.
 */
sealed class AppState2 {
    object Initializing : AppState2()
    object AppNotCompatibleButResolvable : AppState2()
    object AppNotCompatible : AppState2()
    object UnableToAnonymousSignIn : AppState2()
    object GdprPending : AppState2()
    object Ready : AppState2()
}
