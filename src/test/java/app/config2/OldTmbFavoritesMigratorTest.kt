/*
 * Checks that the migrator copies favourites kept in the older Firestore collection into
 * FavoritesRepository. Setup starts the app, points Koin's container base URL at a local
 * TransitServer and fixes the clock and zone through a replacement TimeProvider.
 */
package app.config2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.di.AppModules
import app.route.overlay.FavoritesRepository
import app.settings.UserDefaults
import com.google.firebase.firestore.FirebaseFirestore
import com.torravel.univ.domain.entities.UnivAgencyAndId
import com.torravel.univ.domain.entities.UnivFavorite
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import result.Ok
import routes.RouteType
import transit.dependencies.Authenticator2
import transit.dependencies.TimeProvider
import transitserver.TransitServer

@RunWith(RobolectricTestRunner::class)
class OldTmbFavoritesMigratorTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = TransitServer().start()

    @Before
    fun setUp() {
        TestAppStart.start(app)
        // Set after TestAppStart.start because that call builds the Koin context this property
        // goes into.
        GlobalContext.get().setProperty(AppModules.CONTAINER_BASE_URL, server.baseUrl)
        // Loaded after the start so this TimeProvider is the one Koin resolves.
        loadKoinModules(module {
            single<TimeProvider> {
                object : TimeProvider {
                    override fun now(): Instant = Instant.parse("2026-12-24T09:00:00Z")
                    override fun zone(): ZoneId = ZoneId.of("Europe/Madrid")
                }
            }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun storeOldFavorites(uid: String, vararg ids: String) {
        // Builds the older format: ids 1 and 2 give [{"id":"1"},{"id":"2"}], stored as a string
        // under data.
        val json = ids.joinToString(",", "[", "]") { """{"id":"$it"}""" }
        koin<FirebaseFirestore>().collection("favoritesCollection").document(uid).set(mapOf("data" to json))
    }

    /**
     * A bus-mode favourite for the given stop id under the agency code the migration writes.
     */
    private fun tmbBus(id: String) = UnivFavorite(UnivAgencyAndId("TMB", id), RouteType.BusMode.value, null)

    @Test
    fun migrationAddsTheMissingFavoritesOnceAndMarksItselfDone() = runBlocking {
        val uid = koin<Authenticator2>().getUid()
        val favorites = koin<FavoritesRepository>()
        favorites.addFavorite(uid, tmbBus("1001"))
        // 1001 is stored already, 9999 is no TMB stop.
        storeOldFavorites(uid, "1001", "1003", "9999")

        // The second run, over a list that adds 1004, must add nothing because the first run
        // marked the migration done.
        koin<OldTmbFavoritesMigrator>().migrate()
        storeOldFavorites(uid, "1001", "1003", "1004")
        koin<OldTmbFavoritesMigrator>().migrate()

        val stored = (favorites.getFavorites(uid) as Ok).value
        // Only 1003 is new: 1001 already exists, 9999 is dropped and 1004 arrives after the first
        // run; the size check catches duplicates the set would hide.
        assertEquals(setOf(tmbBus("1001"), tmbBus("1003")), stored.toSet())
        assertEquals(2, stored.size)
        assertFalse(koin<UserDefaults>().isOldMigrationPending())
    }
}
