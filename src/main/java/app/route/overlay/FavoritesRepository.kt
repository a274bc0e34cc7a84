/*
 * Declares a favorites store in which every operation is scoped by an agency id. Lookups and
 * checks suspend and return a Result with a String error. Add, update and remove return nothing,
 * so callers get no success or failure from them. observeFavorites also takes the open agency
 * types and emits a stream of Results.
 */
package app.route.overlay

import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivFavorite
import kotlinx.coroutines.flow.Flow
import result.Result

interface FavoritesRepository {
    /**
     * checkFavorite returns Missing when the favorite is absent, or Exists carrying a UnivFavorite
     * when it is found.
     */
    sealed class FavoriteCheckResult {
        object Missing : FavoriteCheckResult()
        data class Exists(val favorite: UnivFavorite) : FavoriteCheckResult()
    }

    suspend fun getFavorites(agencyId: String): Result<List<UnivFavorite>, String>
    suspend fun checkFavorite(
        agencyId: String,
        favorite: UnivFavorite
    ): Result<FavoriteCheckResult, String>
    fun updateFavorite(agencyId: String, favorite: UnivFavorite)
    fun removeFavorite(agencyId: String, favorite: UnivFavorite)
    fun addFavorite(agencyId: String, favorite: UnivFavorite)
    fun observeFavorites(
        agencyId: String,
        openAgenciesTypes: List<UnivAgencyAndType>
    ): Flow<Result<List<UnivFavorite>, String>>
}
