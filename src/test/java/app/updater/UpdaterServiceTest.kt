/*
 * Checks the updater against a local storage stub server. The Koin-built UpdateRepository should
 * offer the newer version described in one info file, while an UpdaterServiceImpl pointed at
 * another info file reports no update. The server starts when the test instance is created and is
 * stopped, together with Koin, in tearDown.
 */
package app.updater

import androidx.test.core.app.ApplicationProvider
import app.updater.repository.UpdateRepository
import app.updater.service.UpdaterServiceImpl
import android.content.Context
import com.alrofen.common.updater.mvp.domain.UpdateOptions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import result.Ok
import stubs.storage.StorageServer
import updater.UpdaterDi

@RunWith(RobolectricTestRunner::class)
class UpdaterServiceTest {
    private val server = StorageServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun offersANewerVersionAndNotTheInstalledOne() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val koin = startKoin {
            androidContext(context)
            // Both the repository and the directly built service read their info file under the
            // server's updater/ path.
            properties(UpdaterDi.buildUpdaterParams(
                baseUrl = server.baseUrl + "updater/", updateInfoFile = "barcelona_mbrb_update_info.json"))
            modules(UpdaterDi.getModule())
        }.koin
        val offered = koin.get<UpdateRepository>().getUpdateOptions()
        assertEquals(Ok(UpdateOptions(true, "1.5.2", "https://storage.app.example/updater/barcelona_mbrb.apk")), offered)

        val current = UpdaterServiceImpl(context, server.baseUrl + "updater/", "barcelona_mbrb_current_info.json")
        // The cast to Ok throws if the service returned an error, failing the test before the flag
        // is checked.
        assertEquals(false, (current.getUpdateOptions() as Ok).value.updateAvailable)
    }
}
