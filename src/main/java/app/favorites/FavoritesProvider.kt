/*
 * Reads and writes a user's favorites in Firestore under favCollection/uid/favSubCollection, one
 * document per favorite named by its documentId. The one-shot reads suspend on the task and turn
 * any exception into Err with its localized message, while add, remove and update start the write
 * and return at once. observeFavorites builds one snapshot-listener flow per agency-and-type
 * config through retrieveFavoritesFlow, whose onEvent turns each snapshot or error into a Result,
 * and merges those flows with combine when there is more than one.
 */
package app.favorites

import app.logging.LogFacade
import app.model.documentId
import app.model.toFirebaseModel
import app.model.toUnivFavorite
import app.route.overlay.FavoritesRepository
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.lib.entities.FirebaseUnivFavModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import result.ErrorCapturingHandler
import result.Err
import result.Ok
import result.Result
import result.CapturedErrorException

class FavoritesProvider(
    val db: FirebaseFirestore,
) :
    FavoritesRepository {
    /**
     * Top-level collection name, and every path starts here, followed by the user's uid document
     * and its favSubCollection.
     */
    private val favCollection = "favCollection"

    override suspend fun checkFavorite(
        uid: String,
        favorite: UnivFavorite,
    ): Result<FavoritesRepository.FavoriteCheckResult, String> =
        withContext(Dispatchers.IO) {
            try {
                val found =
                    db.collection(favCollection)
                        .document(uid)
                        .collection("favSubCollection")
                        .document(favorite.documentId())
                        .get()
                        .await()
                // A missing document still yields a snapshot, but its data is null, so that case
                // reports Missing rather than Exists.
                if (found != null && found.data != null) {
                    val firebaseModel: FirebaseUnivFavModel =
                        found.toObject(
                            FirebaseUnivFavModel::class.java
                        )!!

                    Ok(
                        FavoritesRepository.FavoriteCheckResult.Exists(
                            firebaseModel.toUnivFavorite()
                        )
                    )
                } else {
                    Ok(FavoritesRepository.FavoriteCheckResult.Missing)
                }
            } catch (error: Exception) {
                // Any failure, including a failed read, comes back as Err with the exception's
                // localized message instead of being thrown.
                Err(
                    error.localizedMessage,
                )
            }
        }

    /**
     * Returns before the write finishes, and the outcome only reaches the log through the
     * listeners below; set replaces any existing document with the same id.
     */
    override fun addFavorite(uid: String, favorite: UnivFavorite) {
        db.collection(favCollection)
            .document(uid)
            .collection("favSubCollection")
            .document(favorite.documentId())
            .set(
                favorite.toFirebaseModel()
            )
            .addOnSuccessListener {
                LogFacade.logInfo("DocumentSnapshot successfully written!")
            }
            .addOnFailureListener {
                LogFacade.logException("Error writing document", it)
            }
    }

    override fun removeFavorite(uid: String, favorite: UnivFavorite) {
        db.collection(favCollection)
            .document(uid)
            .collection("favSubCollection")
            .document(favorite.documentId())
            .delete()
    }

    override fun observeFavorites(
        uid: String,
        configList: List<UnivAgencyAndType>,
    ): Flow<Result<List<UnivFavorite>, String>> =
        if (configList.size == 1) {
            retrieveFavoritesFlow(uid, configList.single())
        } else {
            // combine emits only after every listener flow has emitted once, then on each update
            // re-merges the latest result of each; for configs A and B giving Ok([f1]) and Ok([f2,
            // f3]) the output is Ok([f1, f2, f3]).
            combine(
                configList.map {
                    retrieveFavoritesFlow(uid, it)
                }
            ) { results ->
                val handler = ErrorCapturingHandler<String>()
                // The first failed result, if any, replaces the merged list
                val combined: Result<List<UnivFavorite>, String> =
                    try {
                        // flatMap walks the results in config order, so the Err reported comes
                        // from the earliest failing config in the list, not the earliest in time.
                        Ok(results.flatMap { with(handler) { it.unwrap() } })
                    } catch (e: CapturedErrorException) {
                        handler.error
                    }
                combined
            }
        }

    override suspend fun getFavorites(uid: String): Result<List<UnivFavorite>, String> =
        try {
            // One-shot read of the whole subcollection with no agency or type filter, and
            // documents that fail conversion are dropped by mapNotNull.
            Ok(
                db.collection(favCollection)
                    .document(uid)
                    .collection("favSubCollection")
                    .get()
                    .await()
                    ?.documents
                    ?.mapNotNull {
                        it.toObject(FirebaseUnivFavModel::class.java)
                            ?.toUnivFavorite()
                    } ?: emptyList()
            )
        } catch (e: Exception) {
            Err(
                e.localizedMessage,
            )
        }

    /**
     * Changes only the "n" field to customName and leaves the rest of the document as it is.
     */
    override fun updateFavorite(uid: String, favorite: UnivFavorite) {
        db.collection(favCollection)
            .document(uid)
            .collection("favSubCollection")
            .document(favorite.documentId())
            .update(
                "n",
                favorite.customName
            )
    }

    /**
     * Turns one listener callback into a Result on the flow's channel: an error becomes Err, a
     * snapshot becomes Ok of its converted documents, and neither gives Ok of an empty list.
     */
    private fun ProducerScope<Result<List<UnivFavorite>, String>>.onEvent(
        snapshot: QuerySnapshot?,
        error: FirebaseFirestoreException?,
    ) {
        // trySend does not suspend; it fails and drops the value if the channel cannot
        // accept it.
        trySend(
            if (error != null) {
                Err(
                    error.localizedMessage,
                )
            } else if (snapshot != null)
                Ok(
                    snapshot.documents.mapNotNull {
                        // Documents without data, or that fail conversion, are skipped instead of
                        // failing the whole list.
                        it.data?.run {
                            it.toObject(FirebaseUnivFavModel::class.java)
                                ?.run {
                                    UnivFavorite(
                                        UnivAgencyAndId(
                                            a!!,
                                            i!!,
                                        ),
                                        t!!,
                                        n,
                                    )
                                }
                        }
                    })
            else {
                Ok(
                    emptyList()
                )
            })
        // Closing after an error ends this flow once the Err is sent, which runs awaitClose and
        // removes the listener.
        if (error != null)
            close()
    }

    private fun retrieveFavoritesFlow(
        uid: String,
        config: UnivAgencyAndType,
    ): Flow<Result<List<UnivFavorite>, String>> =
        callbackFlow {
            // The query keeps only favorites whose "a" and "t" fields equal the config's agencyId
            // and type, and the listener receives the full matching set on every change.
            val registration =
                db.collection(favCollection)
                    .document(uid)
                    .collection("favSubCollection")
                    .whereEqualTo(
                        "a",
                        config.agencyId,
                    )
                    .whereEqualTo(
                        "t",
                        config.type,
                    )
                    .addSnapshotListener { snapshot, error ->
                        onEvent(snapshot, error)
                    }

            // Suspends until the collector cancels or onEvent closes the channel, so without it
            // callbackFlow would end at once; removing the registration stops further Firestore
            // callbacks.
            awaitClose {
                registration.remove()
            }
        }

    companion object
}
