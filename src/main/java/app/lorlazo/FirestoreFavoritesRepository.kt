/*
 * Stores each user's favorites as one JSON string in the "data" field of a Firestore document
 * keyed by the uid, inside a collection whose name depends on barcelonaMode. getFavorites wraps a
 * snapshot listener in a Single that takes the first snapshot and then removes the listener;
 * observeFavorites wraps it in an Observable that keeps emitting. addFavorite and removeFavorite
 * read the list through getFavorites, change it in memory and write the whole list back, so a
 * write replaces the stored list rather than merging with it. Every stream subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package app.lorlazo

import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledFavorite
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import transit.dependencies.FavoritesRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import app.logging.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * barcelonaMode is read only to choose collectionPrefix, so the two modes read and write different
 * collections and do not share favorites.
 */
class FirestoreFavoritesRepository(
    private val barcelonaMode: Boolean,
) : FavoritesRepository<LorlazoScheduledFavorite>, KoinComponent {

    /**
     * inject() resolves lazily through Koin on first use, so a Koin module providing
     * FirebaseFirestore must be started before any method here runs.
     */
    private val firestore: FirebaseFirestore by inject()

    /**
     * Null selects the unprefixed collection name; a non-null value is prepended and makes the
     * class-derived part start with a capital letter.
     */
    private val collectionPrefix: String? =
        if (barcelonaMode) {
            "cercaBarcelona"
        } else {
            null
        }

    override fun getFavorites(uid: String): Single<List<LorlazoScheduledFavorite>> {
        // For LorlazoScheduledFavorite this yields "lorlazoScheduledFavoritesCollection", or
        // "cercaBarcelonaLorlazoScheduledFavoritesCollection" when the prefix is set. Every
        // method repeats this expression, so all of them must change together.
        val collectionName = collectionPrefix?.plus(
            (LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection")
                .replaceFirstChar { it.uppercase() }
        ) ?: LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection"

        // The uid is the document id, so each user has exactly one document holding the whole
        // list.
        val documentName = uid
        // Key of the single field that holds the serialized list; every writer in this class
        // stores under the same key.
        val dataName = "data"

        // Declared outside create so that doFinally can reach the listener handle that create
        // assigns when the Single is subscribed.
        var registration: ListenerRegistration? = null
        val favoritesList = Single.create { emitter: SingleEmitter<List<LorlazoScheduledFavorite>> ->
            registration = firestore.collection(collectionName)
                .document(documentName)
                .addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        LogFacade.logException("retrieveFavoritesSingle error", e)
                        // UNAVAILABLE is mapped to success with an empty list; any other Firestore
                        // error fails the Single.
                        if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                            LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                            emitter.onSuccess(emptyList())
                        } else {
                            emitter.onError(e)
                        }
                        return@addSnapshotListener
                    }
                    // Parsing runs only when all three checks pass. A missing document or a
                    // document without a data field goes to the else branch and yields an empty
                    // list instead of an error.
                    if (snapshot != null && snapshot.exists() && snapshot.data?.get(dataName) != null) {
                        LogFacade.logInfo("is from cache: ${snapshot.metadata.isFromCache}")
                        try {
                            // The cast throws if the field holds a non-string value, and the catch
                            // below turns that into onError, just as it does for malformed JSON.
                            val data = snapshot.data?.get(dataName) as String
                            // The full type List<LorlazoScheduledFavorite> is built explicitly
                            // because type erasure would otherwise let Gson return a list of maps
                            // instead of favorites.
                            val typeOfP =
                                TypeToken.getParameterized(List::class.java, LorlazoScheduledFavorite::class.java).type
                            Gson().apply {
                                // A Single accepts only its first terminal signal, so any later
                                // snapshot that arrives before the listener is removed has no
                                // effect.
                                emitter.onSuccess(fromJson(data, typeOfP))
                            }
                        } catch (exception: Exception) {
                            emitter.onError(exception)
                        }
                    } else {
                        LogFacade.logInfo("No such documentName or dataName")
                        emitter.onSuccess(emptyList())
                    }
                }
        }.doFinally {
            LogFacade.logInfo("removing registration")
            // The listener is removed when the Single terminates or the subscriber disposes.
            registration?.remove()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        return favoritesList
    }

    /**
     * Removes every stored entry whose id equals itemId. For example, ids [a, b, a] with itemId a
     * become [b]. If no entry matches, the unchanged list is still written back.
     */
    override fun removeFavorite(itemId: String, uid: String): Completable {
        val documentName = uid

        // Obtener la lista actual y filtrar el favorito
        return getFavorites(uid)
            .map { favorites ->
                favorites.filter { it.id != itemId }
            }
            .flatMapCompletable { newList ->
                val collName = collectionPrefix?.plus(
                    (LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection")
                        .replaceFirstChar { it.uppercase() }
                ) ?: LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection"
                val dataName = "data"
                Completable.create { emitter ->
                    val data = LinkedHashMap<String, String>()
                    // The whole filtered list is serialized, and set replaces the document, so the
                    // data field ends up holding exactly newList. An empty result stores an empty
                    // JSON array.
                    val gsonData = Gson().toJson(newList)
                    data[dataName] = gsonData
                    firestore.collection(collName)
                        .document(documentName)
                        .set(data)
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike getFavorites, this emits on every snapshot and stays subscribed. Only a
     * non-UNAVAILABLE error or a parse failure ends it.
     */
    override fun observeFavorites(uid: String): Observable<List<LorlazoScheduledFavorite>> {
        val collectionName = collectionPrefix?.plus(
            (LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection")
                .replaceFirstChar { it.uppercase() }
        ) ?: LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection"

        val documentName = uid
        val dataName = "data"

        var registration: ListenerRegistration? = null
        // Each listener callback becomes one onNext, so subscribers get an emission for each
        // snapshot. That includes an empty list whenever the document or its data field is
        // missing.
        val favoritesList = Observable.create { emitter: ObservableEmitter<List<LorlazoScheduledFavorite>> ->
            registration = firestore.collection(collectionName)
                .document(documentName)
                .addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        LogFacade.logException("retrieveFavoritesObservale error", e)
                        if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                            LogFacade.logInfo("Data is not available because there is no local copy nor internet")
                            emitter.onNext(emptyList())
                        } else {
                            emitter.onError(e)
                        }
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists() && snapshot.data?.get(dataName) != null) {
                        LogFacade.logInfo("is from cache: ${snapshot.metadata.isFromCache}")
                        try {
                            // Parsing matches getFavorites. A cast or Gson failure ends the stream
                            // through onError, and doFinally then removes the listener.
                            val data = snapshot.data?.get(dataName) as String
                            val typeOfP =
                                TypeToken.getParameterized(List::class.java, LorlazoScheduledFavorite::class.java).type
                            Gson().apply {
                                emitter.onNext(fromJson(data, typeOfP))
                            }
                        } catch (exception: Exception) {
                            emitter.onError(exception)
                        }
                    } else {
                        LogFacade.logInfo("No such documentName or dataName")
                        emitter.onNext(emptyList())
                    }
                }
        }.doFinally {
            LogFacade.logInfo("removing observable registration")
            // doFinally runs on error or disposal, so disposing the subscription is what detaches
            // the Firestore listener for this stream.
            registration?.remove()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        return favoritesList
    }

    /**
     * Overwrites the stored list with favorites exactly as given. There is no merge with existing
     * entries and no de-duplication by id, and an empty list stores an empty array.
     */
    override fun saveFavorites(favorites: List<LorlazoScheduledFavorite>, uid: String): Completable {
        val collectionName = collectionPrefix?.plus(
            (LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection")
                .replaceFirstChar { it.uppercase() }
        ) ?: LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection"

        val documentName = uid
        val dataName = "data"

        return Completable.create { emitter ->
            val data = LinkedHashMap<String, String>()
            val gsonData = Gson().toJson(favorites)
            data[dataName] = gsonData
            firestore.collection(collectionName)
                .document(documentName)
                .set(data)
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds on getFavorites, so an offline miss or a missing document starts from an empty
     * list and the write then stores only this item.
     */
    override fun addFavorite(item: LorlazoScheduledFavorite, uid: String): Completable {
        val documentName = uid

        // Obtener la lista actual y añadir el nuevo favorito
        return getFavorites(uid)
            .map { favorites ->
                if (favorites.filter { it.id == item.id }.firstOrNull() == null) {
                    // Añadir el favorito al inicio de la lista si no se encuentra que es un favorito ya existente
                    val newList = favorites.toMutableList()
                    // Index 0 puts the newest favorite first in the stored order.
                    newList.add(0, item)
                    newList.toList()
                } else {
                    favorites
                }
            }
            .flatMapCompletable { newList ->
                val collName = collectionPrefix?.plus(
                    (LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection")
                        .replaceFirstChar { it.uppercase() }
                ) ?: LorlazoScheduledFavorite::class.simpleName!!.replaceFirstChar { it.lowercase() } + "sCollection"
                val dataName = "data"
                Completable.create { emitter ->
                    val data = LinkedHashMap<String, String>()
                    // The full list is written even when nothing was added, replacing the
                    // document's data field with the same content.
                    val gsonData = Gson().toJson(newList)
                    data[dataName] = gsonData
                    firestore.collection(collName)
                        .document(documentName)
                        .set(data)
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
