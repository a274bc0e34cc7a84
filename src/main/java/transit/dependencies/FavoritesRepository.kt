/*
 * Declares RxJava access to one uid's favourites: a one-shot read, a stream of lists, a whole-list
 * save, and single adds or removes.
 */
package transit.dependencies

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * A user's saved favourites of one kind, kept per uid.
 */
interface FavoritesRepository<T> {
    fun getFavorites(uid: String): Single<List<T>>
    fun observeFavorites(uid: String): Observable<List<T>>
    fun saveFavorites(favorites: List<T>, uid: String): Completable
    fun addFavorite(item: T, uid: String): Completable
    fun removeFavorite(itemId: String, uid: String): Completable
}
