/*
 * Keeps each user's bike station favorites in one Firestore document per uid, whose "data" field
 * holds the whole list as a Gson JSON string. Reads attach a snapshot listener to that document
 * and turn the decoded list into a Single or an Observable. Add and remove read the current list
 * once, change it in memory and write the full list back through saveAll. Every public chain
 * subscribes on the io scheduler and delivers on the Android main thread. The Firestore instance
 * comes from Koin, so a Koin module must provide it before any method runs.
 */
package favorites

import app.logging.LogFacade
import com.alrofen.transit.bike.mvp.domain.entities.BikeStationFavorite
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedHashMap

class FavoritesRepository: transit.dependencies.FavoritesRepository<BikeStationFavorite>, KoinComponent {
    /**
     * Resolved lazily by Koin on first access, which is the first time any method builds a
     * document reference.
     */
    private val firestore: FirebaseFirestore by inject()

    // Collection named after the entity class, e.g. "bikestationfavoritesCollection"
    private fun collectionName(): String {
        return "${BikeStationFavorite::class.simpleName!!.lowercase()}sCollection"
    }

    /**
     * Feeds a Single from a snapshot listener. A missing document and a missing "data" field both
     * give an empty list. An offline read with no cached copy fails with UNAVAILABLE.
     */
    private fun favoritesSingleListener(
            emitter: SingleEmitter<List<BikeStationFavorite>>,
            dataName: String
    ) = EventListener<DocumentSnapshot> { snapshot, exception ->
        if (exception != null) {
            LogFacade.logException("retrieveFavoritesSingle error", exception)
            // UNAVAILABLE is logged and, like every other Firestore error, fails the Single.
            if (exception.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                emitter.onError(exception)
            } else {
                emitter.onError(exception)
            }
            return@EventListener
        }
        // A null snapshot, a document that does not exist and a document without a "data" value
        // all fall through to the empty-list success at the end.
        if (snapshot != null && snapshot.exists()) {
            if (snapshot.data?.get(dataName) != null) {
                LogFacade.logInfo("is from cache: " + snapshot.metadata.isFromCache)
                try {
                    // The cast throws ClassCastException if "data" holds a non-string value, and
                    // the catch turns that, as well as any Gson parse error, into onError.
                    val json = snapshot.data?.get(dataName) as String
                    // The parameterized type lets Gson build BikeStationFavorite objects; with a
                    // raw List it would produce generic maps instead.
                    val stationListType = TypeToken.getParameterized(List::class.java, BikeStationFavorite::class.java).type
                    val list: List<BikeStationFavorite> =
                            Gson().fromJson(json, stationListType)
                    // A Single takes only its first result, so snapshot events that arrive after
                    // this one have no effect on the subscriber.
                    emitter.onSuccess(list)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
                return@EventListener
            }
        }
        LogFacade.logInfo("No such documentName or dataName")
        emitter.onSuccess(emptyList())
    }

    /**
     * Reads the list once. UNAVAILABLE errors, meaning offline with no cached copy, become an
     * empty list through onErrorResumeNext, while any other error reaches the subscriber.
     */
    override fun getFavorites(uid: String): Single<List<BikeStationFavorite>> {
        var registration: ListenerRegistration? = null
        return Single.create<List<BikeStationFavorite>> { emitter ->
            registration = firestore.collection(collectionName()).document(uid)
                    .addSnapshotListener(favoritesSingleListener(emitter, "data"))
            // The cancellable runs on disposal and also once the emitter succeeds or fails, so the
            // listener is detached after the first result. doOnDispose covers disposal before the
            // create block has run.
            emitter.setCancellable { registration?.remove() }
        }.doOnDispose {
            LogFacade.logInfo("removing registration")
            registration?.remove()
        }.onErrorResumeNext { e ->
            if (e is FirebaseFirestoreException && e.code == FirebaseFirestoreException.Code.UNAVAILABLE) Single.just(emptyList<BikeStationFavorite>())
            else Single.error<List<BikeStationFavorite>>(e)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads once, drops every entry whose id equals itemId, then rewrites the whole list to the
     * default collection. For example, [a, b, a] with itemId a is saved as [b]. An unknown id
     * still rewrites the list unchanged. Unlike getFavorites, UNAVAILABLE is not mapped to an
     * empty list here, so it fails the Completable.
     */
    override fun removeFavorite(itemId: String, uid: String): Completable {
        var registration: ListenerRegistration? = null

        return Single.create<List<BikeStationFavorite>> { emitter ->
            registration = firestore.collection(collectionName()).document(uid)
                    .addSnapshotListener(favoritesSingleListener(emitter, "data"))
            emitter.setCancellable { registration?.remove() }
        }.doOnDispose {
            LogFacade.logInfo("removing registration")
            registration?.remove()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { favorites ->
                    favorites.filter { it.id != itemId }
                }.flatMapCompletable { newList ->
                    saveAll(newList, uid, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the Single readers, this listener stays attached until disposal and emits the decoded
     * list on every snapshot change, including ones served from cache.
     */
    override fun observeFavorites(uid: String): Observable<List<BikeStationFavorite>> {
        var registration: ListenerRegistration? = null
        return Observable.create<List<BikeStationFavorite>> { emitter ->
            registration = firestore.collection(collectionName()).document(uid)
                    .addSnapshotListener { snapshot, exception ->
                        if (exception != null) {
                            LogFacade.logException("retrieveFavoritesObservale error", exception)
                            if (exception.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                                LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                                // Offline with no cached copy emits an empty list and keeps the
                                // stream open, so a later snapshot can still deliver data.
                                emitter.onNext(emptyList())
                            } else {
                                emitter.onError(exception)
                            }
                            return@addSnapshotListener
                        }
                        if (snapshot != null && snapshot.exists()) {
                            if (snapshot.data?.get("data") != null) {
                                LogFacade.logInfo("is from cache: " + snapshot.metadata.isFromCache)
                                try {
                                    val json = snapshot.data?.get("data") as String
                                    val stationListType = TypeToken.getParameterized(List::class.java, BikeStationFavorite::class.java).type
                                    val list: List<BikeStationFavorite> =
                                            Gson().fromJson(json, stationListType)
                                    emitter.onNext(list)
                                } catch (e: Exception) {
                                    // onError ends the Observable. The emitter ignores any later
                                    // snapshots, and setCancellable removes the registration.
                                    emitter.onError(e)
                                }
                                return@addSnapshotListener
                            }
                        }
                        LogFacade.logInfo("No such documentName or dataName")
                        emitter.onNext(emptyList())
                    }
            emitter.setCancellable { registration?.remove() }
        }.doOnDispose {
            LogFacade.logInfo("removing observable registration")
            registration?.remove()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * set replaces the whole document with a map holding only "data", so any other fields in it
     * are dropped. This matches saveAll called with a null prefix.
     */
    override fun saveFavorites(favorites: List<BikeStationFavorite>, uid: String): Completable {
        return Completable.create {
            val map = LinkedHashMap<String, String?>()
            val listStr = Gson().toJson(favorites)
            map["data"] = listStr
            firestore.collection(collectionName()).document(uid).set(map)
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads once, puts item at index 0 unless an entry with the same id already exists, then
     * rewrites the full list. For example, [b, c] plus a is saved as [a, b, c], while [b, c] plus
     * b stays [b, c] and is still written back.
     */
    override fun addFavorite(item: BikeStationFavorite, uid: String): Completable {
        var registration: ListenerRegistration? = null

        return Single.create<List<BikeStationFavorite>> { emitter ->
            registration = firestore.collection(collectionName()).document(uid)
                    .addSnapshotListener(favoritesSingleListener(emitter, "data"))
            emitter.setCancellable { registration?.remove() }
        }.doOnDispose {
            LogFacade.logInfo("removing registration")
            registration?.remove()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { favorites ->
                    val containsId = favorites.filter { it.id == item.id }.firstOrNull() != null
                    val newFavs = favorites.toMutableList()
                    if (!containsId) newFavs.add(0, item)
                    newFavs.toList()
                }.flatMapCompletable { newList ->
                    saveAll(newList, uid, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // With a prefix the collection name is the prefix followed by the upper-cased default name
    private fun saveAll(
        newList: List<BikeStationFavorite>,
        uid: String,
        prefix: String?
    ): Completable {
        // For example, prefix "x" with the default name "bikestationfavoritesCollection" writes to
        // "xBIKESTATIONFAVORITESCOLLECTION". Every caller shown here passes null, so the default
        // collection is used.
        val collection = if (prefix != null) {
            prefix + collectionName().uppercase()
        } else collectionName()
        return Completable.create {
            val map = LinkedHashMap<String, String?>()
            val listStr = Gson().toJson(newList)
            map["data"] = listStr
            // Overwrites the document under uid in the chosen collection, in the same way as
            // saveFavorites.
            firestore.collection(collection).document(uid).set(map)
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
