/*
 * Keeps a user's stop favorites as one JSON-encoded list in a single Firestore document named by
 * the uid, inside a collection whose name depends on Barcelona mode. Reads go through Firestore
 * snapshot listeners: getFavorites settles on the first result, and observeFavorites keeps
 * emitting until it is disposed. Adding and removing both read the list once through getFavorites,
 * change it in memory, then overwrite the whole document. Every public method subscribes on the io
 * scheduler and delivers on the Android main thread.
 */
package app.lorlazo

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoStopFavorite
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.logging.LogFacade
import transit.dependencies.FavoritesRepository
import java.util.Locale

/**
 * Stores a user's Lorlazo stop favorites as one JSON string in the "data" field of a Firestore
 * document keyed by uid.
 */
class FirestoreFavoritesRepository2(
    private val barcelonaMode: Boolean
) : FavoritesRepository<LorlazoStopFavorite>, KoinComponent {

    /**
     * Koin's inject() is lazy, so the Firestore instance is resolved on first use rather than at
     * construction.
     */
    private val firestore: FirebaseFirestore by inject()

    /**
     * This is non-null only in Barcelona mode; the add and remove paths use it again to build the
     * path they write to.
     */
    private val collectionPrefix: String? = if (barcelonaMode) "cercaBarcelona" else null

    /**
     * This is the single field that holds the whole serialized list; readers and writers must use
     * the same key.
     */
    private val dataName = "data"

    /**
     * For example, "LorlazoStopFavorite" becomes "lorlazoStopFavorite", which is the base of
     * the collection name.
     */
    private val itemName = LorlazoStopFavorite::class.simpleName!!.decapitalize(Locale.ROOT)

    /**
     * Default mode gives "lorlazoStopFavoritesCollection"; Barcelona mode gives
     * "cercaBarcelonaLorlazoStopFavoritesCollection".
     */
    private val collectionPath = itemName.plus("sCollection").let {
        if (barcelonaMode) {
            // Capitalizing the first letter keeps the joined name camelCase after the prefix.
            collectionPrefix + it.capitalize(locale = Locale.ROOT)
        } else {
            it
        }
    }

    override fun getFavorites(uid: String): Single<List<LorlazoStopFavorite>> {
        // This is declared outside create so that the doOnDispose block below can reach the same
        // registration; it stays null until a subscriber runs the create block.
        var subscription: ListenerRegistration? = null

        // Only the first snapshot or error settles the Single. The listener is removed once the
        // Single settles or the subscription is disposed.
        return Single.create<List<LorlazoStopFavorite>> { emitter ->
            subscription = firestore.collection(collectionPath)
                .document(uid)
                .addSnapshotListener { snapshot, exception ->
                    if (exception != null) {
                        LogFacade.logException("retrieveFavoritesSingle error", exception)

                        // With UNAVAILABLE (no cached copy and no network), the result is an empty
                        // list rather than an error, so an offline user simply sees no favorites;
                        // any other code fails the Single.
                        if (exception.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                            LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                            emitter.onSuccess(listOf())
                        } else {
                            emitter.onError(exception)
                        }
                    } else {
                        // A missing document or a missing field both count as "no favorites yet"
                        // and give an empty list.
                        if (snapshot?.exists() == true && snapshot.data?.get(dataName) != null) {
                            LogFacade.logInfo("is from cache: ${snapshot.metadata.isFromCache}")
                            try {
                                // If the field is not a String, the cast throws, and any malformed
                                // JSON makes Gson throw; both are caught below and become onError.
                                val json = snapshot.data?.get(dataName) as String
                                // The anonymous TypeToken subclass keeps the generic List element
                                // type, which Gson needs to build LorlazoStopFavorite objects
                                // instead of generic maps.
                                val listType = object : TypeToken<List<LorlazoStopFavorite>>() {}.type
                                val element = Gson().fromJson<List<LorlazoStopFavorite>>(json, listType)
                                emitter.onSuccess(element)
                            } catch (e2: Exception) {
                                emitter.onError(e2)
                            }
                        } else {
                            LogFacade.logInfo("No such documentName or dataName")
                            emitter.onSuccess(listOf())
                        }
                    }
                }
            emitter.setCancellable { subscription?.remove() }

        }
            .doOnDispose {
                LogFacade.logInfo("removing registration")
                subscription?.remove()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every entry whose id equals itemId is dropped, not just the first one. For example, [A(id
     * 1), B(id 2), A'(id 1)] with itemId 1 is written back as [B].
     */
    override fun removeFavorite(itemId: String, uid: String): Completable {
        return getFavorites(uid)
            .map { items ->
                items.filterNot {
                    it.id == itemId
                }
            }
            .flatMapCompletable {
                Completable.create { emitter ->
                    val favorites = mapOf<String, Any>(
                        dataName to Gson().toJson(it)
                    )

                    // In Barcelona mode, removing the prefix from
                    // "cercaBarcelonaLorlazoStopFavoritesCollection" and adding it back gives the
                    // same name, so reads and writes hit the same collection; with no prefix,
                    // collectionPath is used as is.
                    val firebasePath = collectionPrefix?.let { findPrefix ->
                        collectionPrefix + collectionPath.removePrefix(findPrefix)
                    } ?: collectionPath

                    firestore.collection(firebasePath).document(uid)
                        .set(favorites)

                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike getFavorites, this stays subscribed and emits once for each snapshot, whether from
     * cache or server, until disposed; an error other than UNAVAILABLE ends the stream.
     */
    override fun observeFavorites(uid: String): Observable<List<LorlazoStopFavorite>> {
        var subscription: ListenerRegistration? = null

        return Observable.create<List<LorlazoStopFavorite>> { emitter ->
            subscription = firestore.collection(collectionPath)
                .document(uid)
                .addSnapshotListener { snapshot, exception ->
                    if (exception != null) {
                        LogFacade.logException("retrieveFavoritesObservale error", exception)
                        if (exception.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                            LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                            // This emits an empty list while the stream stays open, so a later
                            // snapshot can still deliver the real list.
                            emitter.onNext(listOf())
                        } else {
                            emitter.onError(exception)
                        }
                    } else {
                        if (snapshot?.exists() == true && snapshot.data?.get(dataName) != null) {
                            LogFacade.logInfo("is from cache: ${snapshot.metadata.isFromCache}")

                            try {
                                val json = snapshot.data?.get(dataName) as String
                                val listType = object : TypeToken<List<LorlazoStopFavorite>>() {}.type
                                val element = Gson().fromJson<List<LorlazoStopFavorite>>(json, listType)
                                emitter.onNext(element)


                            } catch (e: Exception) {
                                emitter.onError(e)
                            }
                        } else {
                            LogFacade.logInfo("No such documentName or dataName")
                            emitter.onNext(listOf())
                        }
                    }
                }
            emitter.setCancellable { subscription?.remove() }
        }
            .doOnDispose {
                LogFacade.logInfo("removing observable registration")
                subscription?.remove()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This overwrites the document with exactly the given list, replacing anything stored there.
     * Inside the lambda, toJson receives the parameter, because the new local map is not yet in
     * scope in its own initializer.
     */
    override fun saveFavorites(favorites: List<LorlazoStopFavorite>, uid: String): Completable {
        return Completable.create { emitter ->
            val favorites = mapOf<String, Any>(
                dataName to Gson().toJson(favorites)
            )
            firestore.collection(collectionPath)
                .document(uid)
                .set(favorites)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The new item is put at the front only when no stored entry has the same id. For example,
     * [A(id 1), B(id 2)] plus C(id 3) becomes [C, A, B], while adding another item with id 1
     * writes [A, B] back unchanged.
     */
    override fun addFavorite(item: LorlazoStopFavorite, uid: String): Completable {
        return getFavorites(uid)
            .map { favorites ->
                val duplicates = favorites.filter {
                    it.id == item.id
                }
                val newFav = favorites.toMutableList()
                // Only whether any duplicate exists matters here; the duplicate entry itself is
                // not used.
                val firstDuplicate = duplicates.firstOrNull()

                if (firstDuplicate == null) {
                    newFav.add(0, item)
                }

                newFav.toList()
            }
            .flatMapCompletable {
                Completable.create { emitter ->
                    val favorites = mapOf<String, Any>(
                        dataName to Gson().toJson(it)
                    )

                    // The path is worked out the same way as in removeFavorite, so it matches the
                    // collection that getFavorites reads.
                    val firebasePath = collectionPrefix?.let { findPrefix ->
                        collectionPrefix + collectionPath.removePrefix(findPrefix)
                    } ?: collectionPath

                    firestore.collection(firebasePath).document(uid)
                        .set(favorites)

                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
