/*
 * Keeps a user's favorites in Firestore as one JSON string in the "data" field of a document keyed
 * by the user id. Adding and removing first read the current list with a one-shot snapshot read,
 * change it in memory, and then write the full list back, so every change replaces the whole
 * document. observeFavorites keeps a snapshot listener open and emits a new list on each document
 * change until it is disposed. The returned streams subscribe on the IO scheduler and deliver on
 * the Android main thread.
 */
package favorites2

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
import transit.dependencies.FavoritesRepository
import java.util.LinkedHashMap
import java.util.Locale

class FirestoreFavoritesRepository : FavoritesRepository<Favorite>, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the Firestore instance must be registered
     * before any method here runs.
     */
    private val firestore: FirebaseFirestore by inject()

    override fun addFavorite(item: Favorite, uid: String): Completable {
        return retrieveFavoritesSingle(uid)
            .map { favorites ->
                val favoriteAlreadySaved = favorites.find { it.id == item.id }
                // The item goes to the front only when no stored entry has the same id. For
                // example, adding A to [B, C] gives [A, B, C], while adding B leaves [B, C]. A
                // duplicate still triggers a write of the unchanged list.
                val updatedFavoritesList = favorites.toMutableList()
                if (favoriteAlreadySaved == null) updatedFavoritesList.add(0, item)
                updatedFavoritesList.toList()
            }
            .flatMapCompletable { updatedFavorites ->
                saveFavorites(updatedFavorites, uid)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun removeFavorite(itemId: String, uid: String): Completable {
        return retrieveFavoritesSingle(uid)
            .map { favorites ->
                val updatedFavoritesList = favorites.filter { it.id != itemId }
                updatedFavoritesList
            }
            .flatMapCompletable { updatedFavorites ->
                saveFavorites(updatedFavorites, uid)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    override fun saveFavorites(favorites: List<Favorite>, uid: String): Completable {
        // The collection name is built from the class name: Favorite becomes "favorites" and then
        // "favoritesCollection". The same expression is repeated in observeFavorites and
        // retrieveFavoritesSingle, and all three must agree or reads will miss the written data.
        val documentName = Favorite::class.simpleName!!.lowercase(Locale.ROOT) + "s"
        val collectionName = "${documentName}Collection"

        return Completable.create { emitter ->
            // The whole list is stored as one JSON string under the "data" field
            val map = LinkedHashMap<String, Any>()
            val json = Gson().toJson(favorites)
            // set replaces the document's contents with this single-field map, so any other fields
            // on the document are overwritten.
            map["data"] = json
            firestore.collection(collectionName)
                .document(uid)
                .set(map)
            // Completion is signalled as soon as set is issued; it does not wait for the result of
            // Firestore's write task.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getFavorites(uid: String): Single<List<Favorite>> {
        return retrieveFavoritesSingle(uid)
    }

    override fun observeFavorites(uid: String): Observable<List<Favorite>> {
        val documentName = Favorite::class.simpleName!!.lowercase(Locale.ROOT) + "s"
        val collectionName = "${documentName}Collection"

        // This is held outside the create lambda so that both the cancellable and doOnDispose can
        // reach the same registration and remove the listener.
        var listenerRegistration: ListenerRegistration? = null
        val emitter = Observable.create<List<Favorite>> { emitter ->
            listenerRegistration = firestore.collection(collectionName)
                .document(uid)
                .addSnapshotListener { snapShot, error ->
                if (error != null) {
                    app.logging.LogFacade.logException("retrieveFavoritesObservale error", error)
                    // UNAVAILABLE means there is neither a cached copy nor a network connection.
                    // It is reported as an empty list instead of an error, so observers keep
                    // receiving updates. Any other error terminates the stream.
                    if (error.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                        app.logging.LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                        emitter.onNext(emptyList())
                        return@addSnapshotListener
                    } else {
                        emitter.onError(error)
                        return@addSnapshotListener
                    }
                }
                // A null snapshot, a missing document or a missing "data" field all produce an
                // empty list rather than an error.
                if (snapShot != null && snapShot.exists() && snapShot.data?.get("data") != null) {
                    app.logging.LogFacade.logInfo("is from cache: ${snapShot.metadata.isFromCache}")
                    try {
                        val dataMap = snapShot.data
                        // The cast throws if "data" holds a non-string value. That exception, and
                        // any Gson parse failure, is caught below and sent as onError.
                        val dataJsonString = dataMap?.get("data") as String
                        // A parameterized type gives Gson the element class, so it builds Favorite
                        // objects instead of generic maps.
                        val type =
                            TypeToken.getParameterized(MutableList::class.java, Favorite::class.java)
                                .type
                        val retrievedList: List<Favorite> =
                            Gson().fromJson<List<Favorite>>(dataJsonString, type)

                        emitter.onNext(retrievedList)

                    } catch (ex: Exception) {
                        emitter.onError(ex)
                        return@addSnapshotListener
                    }
                } else {
                    app.logging.LogFacade.logInfo("No such documentName or dataName")
                    emitter.onNext(emptyList())
                }
            }
            // Removes the Firestore listener when the emitter is disposed or terminates, so no
            // snapshot callbacks outlive the subscription.
            emitter.setCancellable { listenerRegistration?.remove() }
        }.doOnDispose {
            app.logging.LogFacade.logInfo("removing observable registration")
            listenerRegistration?.remove()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return emitter

    }

    /**
     * Backs addFavorite, removeFavorite and getFavorites. It uses the same parsing and fallback
     * rules as observeFavorites but finishes after the first result.
     */
    private fun retrieveFavoritesSingle(uid: String): Single<List<Favorite>> {
        val documentName = Favorite::class.simpleName!!.lowercase(Locale.ROOT) + "s"
        val collectionName = "${documentName}Collection"

        var listenerRegistration: ListenerRegistration? = null
        // A Single takes only the first snapshot; the listener is removed once the Single settles
        // or the subscription is disposed.
        return Single.create<List<Favorite>>({ emitter ->
            listenerRegistration = firestore.collection(collectionName)
                .document(uid)
                .addSnapshotListener { snap, error ->
                    if (error != null) {
                        app.logging.LogFacade.logException("retrieveFavoritesSingle error", error)
                        if (error.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                            app.logging.LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                            // As in observeFavorites, an unavailable backend yields an empty list.
                            // Here that also ends the Single, so a later add writes to the
                            // document starting from an empty base list.
                            emitter.onSuccess(emptyList())
                            return@addSnapshotListener
                        } else {
                            emitter.onError(error)
                            return@addSnapshotListener
                        }
                    }
                    if (snap != null && snap.exists() && snap.data?.get("data") != null) {
                        app.logging.LogFacade.logInfo("is from cache: ${snap.metadata.isFromCache}")
                        try {
                            val dataMap = snap.data
                            val dataJsonString = dataMap?.get("data") as String
                            val type =
                                TypeToken.getParameterized(MutableList::class.java, Favorite::class.java)
                                    .type
                            val retrievedList: List<Favorite> =
                                Gson().fromJson<List<Favorite>>(dataJsonString, type)

                            emitter.onSuccess(retrievedList)

                        } catch (ex: Exception) {
                            emitter.onError(ex)
                            return@addSnapshotListener
                        }
                    } else {
                        app.logging.LogFacade.logInfo("No such documentName or dataName")
                        // An absent document counts as no favorites. This lets the first
                        // addFavorite for a new user create the document holding a one-item list.
                        emitter.onSuccess(emptyList())
                    }
                }
            // Once the Single succeeds or fails, this removes the listener, so later snapshot
            // changes are not delivered to a finished emitter.
            emitter.setCancellable { listenerRegistration?.remove() }
        }).doOnDispose {
            app.logging.LogFacade.logInfo("removing registration")
            listenerRegistration?.remove()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
