package favorites2

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import transit.dependencies.FavoritesProvider

/**
 * A bus-stop favourite of the old TMB screens: the stop's TMB id. FirestoreFavoritesRepository
 * keeps these under the class's name (favoritesCollection); the migration reads them as OldFavorite.
 */
data class Favorite(val id: String)

typealias OldFavorite = Favorite

/**
 * The old favourites, kept as FirestoreFavoritesRepository keeps them: one JSON list in the "data" field of the
 * user's document in favoritesCollection.
 */
class OldFavoritesProvider(private val db: FirebaseFirestore) : FavoritesProvider<OldFavorite> {
    override fun getFavoritesAsync(uid: String): Deferred<List<OldFavorite>> = CoroutineScope(Dispatchers.IO).async {
        val json = db.collection("favoritesCollection").document(uid).get().await().get("data") as String?
        json?.let { Gson().fromJson(it, Array<OldFavorite>::class.java).toList() }.orEmpty()
    }
}
