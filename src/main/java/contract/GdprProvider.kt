package contract

import com.alrofen.gdpr.mvp.domain.ConsentInfo2

/**
 * The user's consent as stored for the GDPR notice and settings.
 */
interface GdprProvider {
    suspend fun retrieveUserConsentData(uid: String): ConsentInfo2
}
