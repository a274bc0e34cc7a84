package com.alrofen.transit.shared.mvp.domain.entities

/**
 * The signed-in user as the app shows it.
 */
data class User(
    val uid: String,
    val isAnonymous: Boolean,
    val email: String?,
    val displayName: String?,
    val photoUrl: String?
)
