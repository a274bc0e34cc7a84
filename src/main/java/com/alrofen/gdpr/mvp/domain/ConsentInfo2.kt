/*
 * Immutable value like ConsentInfo, but it carries only the third-party flag and the date string.
 */
package com.alrofen.gdpr.mvp.domain

data class ConsentInfo2(val thirdPartyConsent: Boolean, val consentDateString: String)
