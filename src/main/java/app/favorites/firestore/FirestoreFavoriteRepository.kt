/*
 * Keeps one user's metro stop favorites in Firestore as a single JSON string in the "data" field
 * of a document whose id is the uid. Every read attaches a snapshot listener, decodes the string
 * with Gson, and turns a missing document or field into an empty list. getFavorites takes the
 * first snapshot, while observeFavorites streams each snapshot until disposed. addFavorite and
 * removeFavorite read once, change the list in memory, then overwrite the whole document through
 * saveFavorites. Each listener is removed in doFinally, and results are delivered on the Android
 * main thread.
 */
package app.favorites.firestore

import com.alrofen.transit.metro.mvp.domain.entities.MetroStopFavorite
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import transit.dependencies.FavoritesRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import app.logging.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.lang.reflect.Type

/**
 * Gets its FirebaseFirestore from Koin as a KoinComponent, so the class has no constructor
 * dependencies and can be built before Firestore is needed.
 */
class FirestoreFavoriteRepository : FavoritesRepository<MetroStopFavorite>, KoinComponent {
    /**
     * The Koin lookup runs on first access to firestore, inside a subscription, not when the
     * repository is constructed; later accesses reuse the same instance.
     */
    private val firestoreLazy = lazy { get<FirebaseFirestore>() }
    private val firestore get() = firestoreLazy.value
    override fun getFavorites(uid: String): Single<List<MetroStopFavorite>> {
        // The collection name comes from the entity class: "MetroStopFavorite" lowercased is
        // "metrostopfavorite", giving "metrostopfavoritesCollection". Renaming the class therefore
        // changes which collection is read.
        val collectionName = "${MetroStopFavorite::class.java.simpleName.lowercase()}sCollection"
        val dataName = "data"
        // Written inside the create lambda and read by the doFinally action below, so the listener
        // can be detached from outside the callback.
        var registration: ListenerRegistration? = null
        // The first event terminates this Single, and doFinally then removes the listener, so
        // later snapshots of the document are not delivered here.
        val fetchSource = Single.create { emitter: SingleEmitter<List<MetroStopFavorite>> ->
            registration = firestore.collection(collectionName).document(uid)
                .addSnapshotListener(object : EventListener<DocumentSnapshot> {
                    override fun onEvent(
                        documentSnapshot: DocumentSnapshot?,
                        e: FirebaseFirestoreException?
                    ) {
                        if (e != null) {
                            LogFacade.logException("retrieveFavoritesSingle error", e)
                            // An UNAVAILABLE error, meaning no cached copy and no connection,
                            // becomes a successful empty list, so callers see no favorites instead
                            // of an error; every other Firestore error fails the Single.
                            if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                                LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                                emitter.onSuccess(emptyList())
                            } else {
                                emitter.onError(e)
                            }
                        } else if (documentSnapshot != null && documentSnapshot.exists() && documentSnapshot.data?.get(
                                dataName
                            ) != null
                        ) {
                            LogFacade.logInfo("is from cache: ${documentSnapshot.metadata.isFromCache}")
                            try {
                                // The cast throws ClassCastException if the field holds something
                                // other than a String; the catch below turns that into onError.
                                val dataString = documentSnapshot.data?.get(dataName) as String
                                // Builds the runtime Type for List<MetroStopFavorite>, because
                                // Gson cannot recover the element type from the erased List class
                                // alone.
                                val listType: Type = TypeToken.getParameterized(
                                    List::class.java,
                                    MetroStopFavorite::class.java
                                ).type
                                val dataToReturn: List<MetroStopFavorite> =
                                    Gson().fromJson(dataString, listType)
                                emitter.onSuccess(dataToReturn)
                            } catch (e: Exception) {
                                // Catches both the cast failure and a Gson parse failure on
                                // malformed JSON.
                                emitter.onError(e)
                            }
                        } else {
                            // Reached for a null snapshot, a document that does not exist, or a
                            // document without the "data" field, such as a user who has never
                            // saved favorites.
                            LogFacade.logInfo("No such documentName or dataName")
                            emitter.onSuccess(emptyList())
                        }
                    }
                })
        }
        // Detaches the snapshot listener when the Single finishes or the subscriber disposes.
        // Without this, the listener stays attached to the document.
        val removeRegistration = Action {
            LogFacade.logInfo("removing registration")
            registration?.remove()
        }
        // subscribeOn(io) runs the create lambda, which registers the listener, on an io thread;
        // observeOn moves the result or error to the main thread.
        return fetchSource.doFinally(removeRegistration).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same decoding rules as getFavorites, but emits a list for every snapshot and never completes
     * by itself; it ends only on a non-UNAVAILABLE error, a parse failure, or disposal.
     */
    override fun observeFavorites(uid: String): Observable<List<MetroStopFavorite>> {
        val collectionName = "${MetroStopFavorite::class.java.simpleName.lowercase()}sCollection"
        val dataName = "data"
        var registration: ListenerRegistration? = null
        val fetchSource = Observable.create { emitter: ObservableEmitter<List<MetroStopFavorite>> ->
            registration = firestore.collection(collectionName).document(uid)
                .addSnapshotListener(object : EventListener<DocumentSnapshot> {
                    override fun onEvent(
                        documentSnapshot: DocumentSnapshot?,
                        e: FirebaseFirestoreException?
                    ) {
                        if (e != null) {
                            LogFacade.logException("retrieveFavoritesObservale error", e)
                            if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                                LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                                // Emits an empty list without terminating, so a later snapshot can
                                // still deliver the real data once it becomes available.
                                emitter.onNext(emptyList())
                            } else {
                                emitter.onError(e)
                            }
                        } else if (documentSnapshot != null && documentSnapshot.exists() && documentSnapshot.data?.get(
                                dataName
                            ) != null
                        ) {
                            LogFacade.logInfo("is from cache: ${documentSnapshot.metadata.isFromCache}")
                            try {
                                val dataString = documentSnapshot.data?.get(dataName) as String
                                val listType: Type =
                                    TypeToken.getParameterized(
                                        List::class.java,
                                        MetroStopFavorite::class.java
                                    ).type
                                val dataToPass: List<MetroStopFavorite> =
                                    Gson().fromJson(dataString, listType)
                                emitter.onNext(dataToPass)
                            } catch (e: Exception) {
                                // A parse failure ends the stream, and doFinally then removes the
                                // listener, so no further updates arrive after a bad payload.
                                emitter.onError(e)
                            }
                        } else {
                            LogFacade.logInfo("No such documentName or dataName")
                            emitter.onNext(emptyList())
                        }
                    }
                })
        }
        // Because the Observable never completes on its own, this usually runs when the subscriber
        // disposes.
        val removeRegistration = Action {
            LogFacade.logInfo("removing observable registration")
            registration?.remove()
        }
        return fetchSource.doFinally(removeRegistration).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Replaces the stored list wholesale; there is no per-item write, so the caller must pass the
     * complete list it wants kept.
     */
    override fun saveFavorites(favorites: List<MetroStopFavorite>, uid: String): Completable {
        val collectionName = "${MetroStopFavorite::class.java.simpleName.lowercase()}sCollection"
        val dataName = "data"
        val saveCompletable = Completable.create { emitter ->
            val map = LinkedHashMap<String, Any>()
            // The whole list becomes one JSON array string, which is the same shape the read paths
            // parse back with the parameterized TypeToken.
            val json = Gson().toJson(favorites)
            map[dataName] = json
            // set without merge options replaces the document, so only the "data" field remains
            // afterwards.
            firestore.collection(collectionName).document(uid)
                .set(map)
            emitter.onComplete()
        }
        return saveCompletable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Read-modify-write: fetch the current list once, drop matching ids, then save the result. Two
     * overlapping calls can each read the same list, and the later save wins.
     */
    override fun removeFavorite(itemId: String, uid: String): Completable {
        val collectionName = "${MetroStopFavorite::class.java.simpleName.lowercase()}sCollection"
        val dataName = "data"
        var registration: ListenerRegistration? = null
        val fetchSource = Single.create { emitter: SingleEmitter<List<MetroStopFavorite>> ->
            registration = firestore.collection(collectionName).document(uid)
                .addSnapshotListener(object : EventListener<DocumentSnapshot> {
                    override fun onEvent(
                        documentSnapshot: DocumentSnapshot?,
                        e: FirebaseFirestoreException?
                    ) {
                        if (e != null) {
                            LogFacade.logException("retrieveFavoritesSingle error", e)
                            if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                                LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                                // Unlike getFavorites, UNAVAILABLE is an error here, so
                                // flatMapCompletable never runs and nothing is saved when no data
                                // could be read.
                                emitter.onError(e)
                            } else {
                                emitter.onError(e)
                            }
                        } else if (documentSnapshot != null && documentSnapshot.exists() && documentSnapshot.data?.get(
                                dataName
                            ) != null
                        ) {
                            LogFacade.logInfo("is from cache: ${documentSnapshot.metadata.isFromCache}")
                            try {
                                val dataString = documentSnapshot.data?.get(dataName) as String
                                val listType: Type = TypeToken.getParameterized(
                                    List::class.java,
                                    MetroStopFavorite::class.java
                                ).type
                                val dataToReturn: List<MetroStopFavorite> =
                                    Gson().fromJson(dataString, listType)
                                emitter.onSuccess(dataToReturn)
                            } catch (e: Exception) {
                                emitter.onError(e)
                            }
                        } else {
                            LogFacade.logInfo("No such documentName or dataName")
                            emitter.onSuccess(emptyList())
                        }
                    }
                })
        }
        val removeRegistration = Action {
            LogFacade.logInfo("removing registration")
            registration?.remove()
        }
        // The single read that feeds the filter; the listener is removed as soon as it yields a
        // list or an error.
        val removedItem = fetchSource.doFinally(removeRegistration).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Whatever the fetch yields is what gets saved. That includes the empty list produced
        // when the document is missing.
        return removedItem.map { list ->
            list.filter { it.id != itemId }
        }.flatMapCompletable { saveFavorites(it, uid) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same read-modify-write flow as removeFavorite, inserting instead of filtering; a failed
     * read, including UNAVAILABLE, skips the save.
     */
    override fun addFavorite(item: MetroStopFavorite, uid: String): Completable {
        val collectionName = "${MetroStopFavorite::class.java.simpleName.lowercase()}sCollection"
        val dataName = "data"
        var registration: ListenerRegistration? = null
        val fetchSource = Single.create { emitter: SingleEmitter<List<MetroStopFavorite>> ->
            registration = firestore.collection(collectionName).document(uid)
                .addSnapshotListener(object : EventListener<DocumentSnapshot> {
                    override fun onEvent(
                        documentSnapshot: DocumentSnapshot?,
                        e: FirebaseFirestoreException?
                    ) {
                        if (e != null) {
                            LogFacade.logException("retrieveFavoritesSingle error", e)
                            if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                                LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                                // Failing here keeps addFavorite from saving a list that holds
                                // only the new item over data it could not read.
                                emitter.onError(e)
                            } else {
                                emitter.onError(e)
                            }
                        } else if (documentSnapshot != null && documentSnapshot.exists() && documentSnapshot.data?.get(
                                dataName
                            ) != null
                        ) {
                            LogFacade.logInfo("is from cache: ${documentSnapshot.metadata.isFromCache}")
                            try {
                                val dataString = documentSnapshot.data?.get(dataName) as String
                                val listType: Type = TypeToken.getParameterized(
                                    List::class.java,
                                    MetroStopFavorite::class.java
                                ).type
                                val dataToReturn: List<MetroStopFavorite> =
                                    Gson().fromJson(dataString, listType)
                                emitter.onSuccess(dataToReturn)
                            } catch (e: Exception) {
                                emitter.onError(e)
                            }
                        } else {
                            LogFacade.logInfo("No such documentName or dataName")
                            emitter.onSuccess(emptyList())
                        }
                    }
                })
        }
        val removeRegistration = Action {
            LogFacade.logInfo("removing registration")
            registration?.remove()
        }
        val removedItem = fetchSource.doFinally(removeRegistration).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return removedItem.map { list ->
            // A new favorite goes first; one whose id is already stored is not added again
            val potential = list.filter { it.id == item.id }.firstOrNull()
            // Copies into a mutable list so the item can be inserted at the front without touching
            // the decoded list.
            val modList = list.toMutableList()
            // Example: stored ids [x, y]; adding z saves [z, x, y], while adding x saves [x, y]
            // unchanged. That unchanged list is still written back through saveFavorites.
            if (potential == null) modList.add(0, item)
            modList.toList()
        }.flatMapCompletable { saveFavorites(it, uid) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
