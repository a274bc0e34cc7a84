package transit.dependencies

import kotlinx.coroutines.Deferred

/**
 * A user's favourites of one kind, fetched in the background.
 */
interface FavoritesProvider<T> {
    fun getFavoritesAsync(uid: String): Deferred<List<T>>
}
