package com.alrofen.transit.shared.mvp.domain.entities.auth

/**
 * The Google account chosen to sign in with.
 */
data class GoogleUserAccountInfo(val idToken: String, val displayName: String?, val photoUrl: String?)
