/*
 * Copies a signed-in user's old TMB bus-stop favourites into the current favourites store once,
 * working on the IO dispatcher. migrate checks for a user and a pending flag in UserDefaults, then
 * fetchMigratedFavorites reads current favourites, old favourites and TMB stops.
 * buildMigratedFavorites keeps only new entries for known stops, and migrate adds them and then
 * marks the flag done. A failed fetch leaves the flag pending, so a later call tries again.
 */
package app.config2

import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivFavorite
import com.torravel.univ.domain.entities.UnivUiStop
import result.Err
import result.Ok
import result.Result
import result.getOrElse
import transit.dependencies.Authenticator
import transit.dependencies.FavoritesProvider
import app.logging.LogFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import favorites2.OldFavorite
import app.route.overlay.FavoritesRepository
import app.route.overlay.StaticDataProvider
import routes.RouteType
import app.settings.UserDefaults

class OldTmbFavoritesMigrator(
    private val authenticator: Authenticator,
    private val userDefaults: UserDefaults,
    private val favoritesProvider: FavoritesRepository,
    private val oldBusStopFavoritesProvider: FavoritesProvider<OldFavorite>,
    private val staticDataProvider: StaticDataProvider,
) {
    suspend fun migrate() {
        withContext(Dispatchers.IO) {
            // With no user, migrate stops before the flag is ever read.
            when (authenticator.getCurrentUser()) {
                null -> {
                    LogFacade.logInfo("OldTmbFavoritesMigrator not running")
                    return@withContext
                }
                else -> {
                    if (!userDefaults.isOldMigrationPending()) {
                        LogFacade.logInfo("OldTmbFavoritesMigrator not running (already migrated)")
                        return@withContext
                    }
                }
            }

            // The uid is read apart from getCurrentUser and keys all three reads and every add.
            val userId = authenticator.getUid()
            val result = fetchMigratedFavorites(userId)
            when (result) {
                is Ok -> {
                    // markOldMigrationDone runs only after every add has returned. If the loop stops early
                    // the flag stays unset, and a rerun skips favourites already stored through
                    // the filter in buildMigratedFavorites.
                    result.value.forEach {
                        favoritesProvider.addFavorite(userId, it)
                    }

                    LogFacade.logInfo("Old TMB Migration success: ${result.value}")
                    userDefaults.markOldMigrationDone()
                }

                is Err -> {
                    // The flag is not marked done here, so the next call repeats every fetch.
                    LogFacade.logInfo("Migration failed: ${result.error}")
                }
            }
        }
    }

    private suspend fun fetchMigratedFavorites(userId: String): Result<List<UnivFavorite>, String> {
        // getOrElse returns from the whole function on the first Err, so the remaining fetches are
        // skipped and the error string is passed up unchanged.
        val mdfFavorites = favoritesProvider.getFavorites(userId).getOrElse { return Err(it) }
        val oldFavorites = getOldFavorites(userId).getOrElse { return Err(it) }
        val stops = staticDataProvider.getStops(listOf(AgencyConfigs.tmbAgency)).getOrElse { return Err(it) }

        return Ok(buildMigratedFavorites(oldFavorites, mdfFavorites, stops))
    }

    // Old TMB favorites whose stop still exists and that are not yet stored as TMB bus favorites
    private fun buildMigratedFavorites(
        oldFavorites: List<OldFavorite>,
        mdfFavorites: List<UnivFavorite>,
        stops: List<UnivUiStop>,
    ): List<UnivFavorite> {
        // The filters below compare each composedId with every stop's agency field by equality,
        // using List membership.
        val allStopsFromFlavor = stops.map { it.stop.agency }
        val oldFavoritesFromUserdefaults = mdfFavorites.filter { it.type == RouteType.BusMode.value && it.composedId.agency == "TMB" }.map { it.composedId }
        val favoritesFromFlavor = oldFavorites.map {
            // Example: an old favourite with id 123 becomes (TMB, 123) of bus type. It is kept
            // only if some stop's agency equals (TMB, 123) and no stored TMB bus favourite has
            // that id. Repeated old ids are not merged.
            UnivFavorite(UnivAgencyAndId("TMB", it.id), RouteType.BusMode.value, null)
        }.filter {
            it.composedId in allStopsFromFlavor
        }.filter { it.composedId !in oldFavoritesFromUserdefaults }
        return favoritesFromFlavor
    }

    private suspend fun getOldFavorites(userId: String): Result<List<OldFavorite>, String> {
        return runCatching {
            // Any exception from the call or from await becomes an Err with its localized message.
            // A null message becomes the text "null".
            oldBusStopFavoritesProvider.getFavoritesAsync(userId).await()
        }.fold({ Ok(it) }, { Err(it.localizedMessage.toString()) })
    }
}
