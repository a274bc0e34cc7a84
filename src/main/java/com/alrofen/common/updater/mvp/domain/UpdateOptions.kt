package com.alrofen.common.updater.mvp.domain

/**
 * What the updater file offers: whether its version is newer than the installed one, that
 * version's name and where its APK is downloaded from.
 */
data class UpdateOptions(
    val updateAvailable: Boolean,
    val versionName: String,
    val downloadUrl: String
)
