/*
 * Stores and reads one user's consent, keyed by uid. RxJava Completable and Observable methods sit
 * beside suspend functions for coroutine callers. Consent is split into app acceptance and
 * third-party consent. Each can be saved alone, or both together through saveConsent. The notice
 * calls record whether the notice was seen or accepted directly, and shouldShowGdprNotice answers
 * whether it is still due.
 */
package contract

import com.alrofen.gdpr.mvp.domain.ConsentInfo
import com.alrofen.gdpr.mvp.domain.ConsentInfo2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import result.Result

/**
 * The user's GDPR consent, kept per uid: app and third-party consent, and whether the notice is
 * still to be shown.
 */
interface GdprProvider {
    fun saveConsent(uid: String, accepted: Boolean, thirdPartyConsentAccepted: Boolean): Completable
    fun retrieveConsent(uid: String): Observable<ConsentInfo>
    fun saveThirdPartyConsent(uid: String, thirdPartyConsentAccepted: Boolean): Completable
    suspend fun saveGdprNoticeSeen(uid: String)
    fun saveAcceptance(uid: String, accepted: Boolean): Completable
    suspend fun addUserToDeletedCollection(uid: String): Result<Unit, String>
    suspend fun retrieveUserConsentData(uid: String): ConsentInfo2
    suspend fun updateThirdPartyConsent(uid: String, thirdPartyConsentAccepted: Boolean)
    suspend fun saveGdprNoticeDirectAcceptation(uid: String)
    suspend fun shouldShowGdprNotice(uid: String): Boolean
    suspend fun retrieveUserThirdPartyConsent(uid: String): Boolean
}
