/*
 * Stores and reads each user's GDPR consent in Firestore, keeping one document per uid in a
 * consent collection and a separate collection for deleted users. Every write to the consent
 * collection is a merge-set of short keys ("ac", "tpc", "ssnd", "d"), so each call changes only
 * its own fields and keeps the rest. Some methods return RxJava Completable or Observable values
 * that run on the io scheduler and deliver on the Android main thread. Others are suspend
 * functions that switch to Dispatchers.IO. The reads for the notice flag and third party consent
 * try the local cache, then the server, then a fixed default, while retrieveConsent keeps a live
 * snapshot listener that is removed when the stream ends.
 */
package gdpr

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.alrofen.gdpr.mvp.domain.ConsentInfo
import com.alrofen.gdpr.mvp.domain.ConsentInfo2
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await
import app.logging.LogFacade
import result.Err
import result.Ok
import result.Result
import support.formatDateTime
import transit.dependencies.TimeProvider

/**
 * Implements contract.GdprProvider on top of the injected Firestore instance, and uses
 * timeProvider for every date it writes.
 */
class GdprProvider(
    val timeProvider: TimeProvider,
    val db: FirebaseFirestore
) : contract.GdprProvider {

    /**
     * Every read and write of consent data goes through this collection name, so changing it moves
     * all of them together.
     */
    fun getGdprCollectionName(): String = "gdprCollection"
    fun getGdprDeletedUserCollectionName(): String = "gdprDeletedUserCollection"

    /**
     * Merges the consent fields into the user's document and completes without waiting for the write
     */
    override fun saveConsent(
        uid: String,
        accepted: Boolean,
        thirdPartyConsentAccepted: Boolean
    ): Completable = Completable.create { emitter ->
        writeConsent(accepted, thirdPartyConsentAccepted, this, uid, emitter)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs inside Completable.create and does not wait for the write. The subscriber sees
     * completion even if the write later fails.
     */
    private fun writeConsent(
        accepted: Boolean,
        thirdPartyConsentAccepted: Boolean,
        provider: GdprProvider,
        uid: String,
        emitter: CompletableEmitter
    ) {
        // "d" uses the same date pattern as the other consent writes in this class, so "d" in this
        // collection holds a formatted date string.
        val data = mapOf(
            "ac" to accepted,
            "tpc" to thirdPartyConsentAccepted,
            "d" to formatDateTime(provider.timeProvider.currentDate(), "yyyy-MM-dd'T'HH:mm:ssZZ")
        )
        // The merge keeps fields this call does not set, such as "ssnd".
        provider.db
            .collection(provider.getGdprCollectionName())
            .document(uid)
            .set(
                data,
                SetOptions.merge()
            )
        // Completes right after the write is queued, not after Firestore confirms it.
        emitter.onComplete()
    }

    /**
     * Emits the [ConsentInfo] read from the user's consent document
     */
    override fun retrieveConsent(uid: String): Observable<ConsentInfo> {
        // Shared holder: the create block sets the registration on the io thread, and doFinally
        // reads it later to remove the listener.
        val registration = Ref.ObjectRef<ListenerRegistration?>()

        // Emits once for each snapshot the listener delivers and never completes on its own. It
        // ends only through an error or disposal.
        return Observable.create<ConsentInfo> { emitter ->
            attachConsentListener(registration, this, uid, emitter)
        }
            .doFinally { removeConsentListener(registration) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Merges the third party consent into the user's document and completes without waiting for the write
     */
    override fun saveThirdPartyConsent(uid: String, thirdPartyConsentAccepted: Boolean): Completable {
        // Follows the same fire-and-complete pattern as saveConsent, but writes only "tpc" and
        // "d".
        return Completable.create { emitter ->
            writeThirdPartyConsent(thirdPartyConsentAccepted, this, uid, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns once the merge-set is started, without awaiting it. Storing "ssnd" = false makes
     * shouldShowGdprNotice return false from then on.
     */
    override suspend fun saveGdprNoticeSeen(uid: String): Unit = withContext(Dispatchers.IO) {
        val data = mapOf("ssnd" to false)
        db.collection(getGdprCollectionName())
            .document(uid)
            .set(data, SetOptions.merge())
    }

    /**
     * Writes only "ac" and "d", so an existing "tpc" and "ssnd" stay as they are.
     */
    override fun saveAcceptance(uid: String, accepted: Boolean): Completable = Completable.create { emitter ->
        writeAcceptance(accepted, this, uid, emitter)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike the other writes, this one awaits the set and bounds it by a 10000 ms timeout. A
     * timeout or any Firestore failure comes back as Err carrying the exception message.
     */
    override suspend fun addUserToDeletedCollection(uid: String): Result<Unit, String> = withContext(Dispatchers.IO) {

        // This is a plain set without merge, so it replaces the whole document. Here "d" is the
        // timestamp's toString, not the formatted date used in the consent collection.
        val data = mapOf("d" to timeProvider.currentTimestamp().toString())
        try {
            return@withContext withTimeout(10000) {
                db.collection(getGdprDeletedUserCollectionName())
                    .document(uid)
                    .set(data)
                    .await()

                return@withTimeout Ok(Unit)
            }
        } catch (e: Exception) {
            return@withContext Err(e.localizedMessage)
        }
    }

    override suspend fun retrieveUserConsentData(uid: String): ConsentInfo2 = withContext(Dispatchers.IO) {

        // The defaults stay in place unless a readable document overwrites them, so a missing
        // document yields false and the epoch date.
        var thirdPartyConsentAccepted = false

        var formattedDateOfLastAdvertisingIdentifierReset = "1970-01-01T00:00:00+00:00"

        try {
            // The default get() may answer from the server or from the cache, depending on
            // connectivity.
            val result = db.collection(getGdprCollectionName())
                .document(uid)
                .get()
                .await()

            if (result != null && result.exists() && result.data != null) {
                val data = result.data
                // A missing "tpc" falls back to false. Only a stored Boolean is read as the value.
                thirdPartyConsentAccepted = data?.get("tpc") as Boolean? ?: false
                // A missing "d" falls back to the same epoch string used as the initial default.
                formattedDateOfLastAdvertisingIdentifierReset = data?.get("d")?.let { it as String } ?: "1970-01-01T00:00:00+00:00"
            }

            return@withContext ConsentInfo2(
                thirdPartyConsent = thirdPartyConsentAccepted,
                consentDateString = formattedDateOfLastAdvertisingIdentifierReset
            )
        } catch (e: FirebaseFirestoreException) {
            LogFacade.logException("retrieveUserConsentData " + e.localizedMessage, e)
            return@withContext ConsentInfo2(
                thirdPartyConsent = thirdPartyConsentAccepted,
                consentDateString = formattedDateOfLastAdvertisingIdentifierReset
            )
        }
    }

    /**
     * Has the same fields as writeThirdPartyConsent, but as a suspend call. The set is started but
     * not awaited.
     */
    override suspend fun updateThirdPartyConsent(uid: String, thirdPartyConsentAccepted: Boolean): Unit = withContext(Dispatchers.IO) {
        val data = mapOf(
            "tpc" to thirdPartyConsentAccepted,
            "d" to formatDateTime(timeProvider.currentDate(), "yyyy-MM-dd'T'HH:mm:ssZZ")
        )
        db.collection(getGdprCollectionName())
            .document(uid)
            .set(
                data,
                SetOptions.merge()
            )
    }

    /**
     * A single merge marks the notice as handled and grants third party consent, with a fresh
     * date.
     */
    override suspend fun saveGdprNoticeDirectAcceptation(uid: String): Unit = withContext(Dispatchers.IO) {
        val data = mapOf(
            "ssnd" to false,
            "tpc" to true,
            "d" to formatDateTime(timeProvider.currentDate(), "yyyy-MM-dd'T'HH:mm:ssZZ")
        )
        db.collection(getGdprCollectionName())
            .document(uid)
            .set(data, SetOptions.merge())
    }

    /**
     * Checks the cache first and returns right away if it holds "ssnd". Example: a user who has
     * never been written to has no document anywhere, which falls through to the server and
     * returns true. After saveGdprNoticeSeen, the result is false.
     */
    override suspend fun shouldShowGdprNotice(uid: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // Any Firestore error from the cache read is logged, and the method then goes on to
            // the server read instead of failing.
            val doc = db.collection(getGdprCollectionName())
                .document(uid)
                .get(Source.CACHE)
                .await()

            if (doc.exists()) {
                // If the document exists but lacks "ssnd", the method falls through to the server
                // rather than using a default.
                doc?.data?.get("ssnd")?.let {
                    return@withContext it as Boolean
                }
            }
        } catch (e: FirebaseFirestoreException) {
            LogFacade.logException("Failed getting data from Cache", e)
        }

        try {
            val doc = db.collection(getGdprCollectionName())
                .document(uid)
                .get(Source.SERVER)
                .await()

            if (doc.exists()) {
                doc?.data?.get("ssnd")?.let {
                    return@withContext it as Boolean
                }
            }
            // If the server has no document or no "ssnd" field, the notice is shown.
            return@withContext true
        } catch (e: FirebaseFirestoreException) {
            LogFacade.logException("Failed getting data from Server", e)
            // If the server cannot be reached, the method also returns true, so an unknown state
            // leads to showing the notice.
            return@withContext true
        }
    }

    /**
     * Uses the same cache-then-server order as shouldShowGdprNotice, but reads "tpc" and defaults
     * to false when nothing is found or the server read fails.
     */
    override suspend fun retrieveUserThirdPartyConsent(uid: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val doc = db.collection(getGdprCollectionName())
                .document(uid)
                .get(Source.CACHE)
                .await()

            if (doc.exists()) {
                doc?.data?.get("tpc")?.let {
                    LogFacade.logInfo("Gdpr thirdPartyConsent from cache: ${it as Boolean}")
                    return@withContext it
                }
            }
        } catch (e: FirebaseFirestoreException) {
            LogFacade.logException("Failed getting data from Cache", e)
        }

        try {
            val doc = db.collection(getGdprCollectionName())
                .document(uid)
                .get(Source.SERVER)
                .await()

            if (doc.exists()) {
                doc?.data?.get("tpc")?.let {
                    LogFacade.logInfo("Gdpr thirdPartyConsent from server: ${it as Boolean}")
                    return@withContext it
                }
            }
            return@withContext false
        } catch (e: FirebaseFirestoreException) {
            LogFacade.logException("Failed getting data from Server", e)
            return@withContext false
        }
    }

    /**
     * Used by saveAcceptance. Like writeConsent, it signals completion without waiting for the
     * merge-set.
     */
    private fun writeAcceptance(accepted: Boolean, provider: GdprProvider, uid: String, emitter: CompletableEmitter) {
        val data = mapOf(
            "ac" to accepted,
            "d" to formatDateTime(provider.timeProvider.currentDate(), "yyyy-MM-dd'T'HH:mm:ssZZ")
        )
        provider.db
            .collection(provider.getGdprCollectionName())
            .document(uid)
            .set(data, SetOptions.merge())
        emitter.onComplete()
    }

    /**
     * The element is null if disposal happens before attachConsentListener has run, and then
     * nothing is removed.
     */
    private fun removeConsentListener(registration: Ref.ObjectRef<ListenerRegistration?>) {
        registration.element?.remove()
    }

    private fun attachConsentListener(
        registration: Ref.ObjectRef<ListenerRegistration?>,
        provider: GdprProvider,
        uid: String,
        emitter: ObservableEmitter<ConsentInfo>
    ) {
        // The listener first fires with the current document state and then again on each change.
        // Each callback is passed to onConsentSnapshot.
        registration.element = provider.db.collection(provider.getGdprCollectionName()).document(uid).addSnapshotListener { snapshot, exception ->
            onConsentSnapshot(emitter, snapshot, exception)
        }
    }

    /**
     * Turns one listener callback into exactly one emitter call: an error, a ConsentInfo value, or
     * an IllegalStateException when the document is missing.
     */
    private fun onConsentSnapshot(
        emitter: ObservableEmitter<ConsentInfo>,
        snapshot: DocumentSnapshot?,
        exception: FirebaseFirestoreException?
    ) {
        if (exception != null) {
            emitter.onError(exception)

        } else if (snapshot != null && snapshot.exists() && snapshot.data != null) {

            try {
                val data = snapshot.data
                // All three fields are required. For example, a document written only by
                // saveGdprNoticeSeen holds just "ssnd", so the cast of the missing "ac" throws and
                // the catch below sends it as an error.
                val accepted = data?.get("ac") as Boolean
                val thirdPartyConsentAccepted = data?.get("tpc") as Boolean
                val formattedDateOfLastAdvertisingIdentifierReset = data?.get("d") as String

                emitter.onNext(
                    ConsentInfo(
                        appConsent = accepted,
                        thirdPartyConsent = thirdPartyConsentAccepted,
                        consentDateString = formattedDateOfLastAdvertisingIdentifierReset
                    )
                )
            } catch (exception: Exception) {
                emitter.onError(exception)
            }

        } else {
            // A missing document ends the stream with an error, and doFinally then removes the
            // listener.
            val illegalStateException = IllegalStateException("Shouldn't query non existing consent")
            LogFacade.logException("No such documentName or dataName", illegalStateException)
            emitter.onError(illegalStateException)
        }
    }

    /**
     * Used by saveThirdPartyConsent. It merges "tpc" with a fresh "d" and completes without
     * waiting for the write.
     */
    private fun writeThirdPartyConsent(
        thirdPartyConsentAccepted: Boolean,
        provider: GdprProvider,
        uid: String,
        emitter: CompletableEmitter
    ) {
        val data = mapOf(
            "tpc" to thirdPartyConsentAccepted,
            "d" to formatDateTime(provider.timeProvider.currentDate(), "yyyy-MM-dd'T'HH:mm:ssZZ")
        )
        provider.db
            .collection(provider.getGdprCollectionName())
            .document(uid)
            .set(
                data,
                SetOptions.merge()
            )
        emitter.onComplete()
    }
}
