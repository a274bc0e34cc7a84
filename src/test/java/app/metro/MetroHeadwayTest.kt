package app.metro

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import contracts.MetroDataProvider
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import transit.dependencies.StaticDataSource
import transit.dependencies.TimeProvider

@RunWith(RobolectricTestRunner::class)
class MetroHeadwayTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun headwaysOfTheStopAndItsInterchangeFollowTheFrequencyTables() = runBlocking {
        TestAppStart.start(ApplicationProvider.getApplicationContext<Application>(), signIn = false)
        // Monday 2024-03-04 08:00 in Barcelona: the weekday morning peak slot (25200..34199 s).
        GlobalContext.get().loadModules(listOf(module {
            single<TimeProvider> {
                object : TimeProvider {
                    override fun now() = Instant.parse("2024-03-04T07:00:00Z")
                    override fun zone() = ZoneId.of("Europe/Madrid")
                }
            }
        }))
        val koin = GlobalContext.get()
        val espanya = koin.get<StaticDataSource>().getStopInfoById("1.1.2")
        val espanyaL3 = koin.get<StaticDataSource>().getStopInfoById("1.3.2")

        val times = koin.get<MetroDataProvider>().getMetroStopRealTimeData(listOf(espanya, espanyaL3))

        assertEquals(
            listOf("L3 Catalunya 200", "L3 Zona Universitària 210", "L1 Catalunya 180", "L1 Hospital de Bellvitge 190"),
            times.map { "${it.lineInfo.humanId} ${it.destination} ${it.secondsList.single()}" })
    }
}
