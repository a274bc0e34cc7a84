/*
 * Immutable value that pairs an app consent flag and a third-party consent flag with a date
 * string.
 */
package com.alrofen.gdpr.mvp.domain

data class ConsentInfo(val appConsent: Boolean, val thirdPartyConsent: Boolean, val consentDateString: String)
