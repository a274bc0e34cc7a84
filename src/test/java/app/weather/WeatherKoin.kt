/*
 * Test fixture that starts the forecast stub server, boots the app through TestAppStart and sets
 * the city and API-key properties in the running Koin graph. close undoes these steps. Tests use
 * it with use { } so cleanup runs even when an assertion fails. idleUntil polls a condition while
 * driving the main looper.
 */
package app.weather

import android.app.Application
import android.os.Looper
import java.time.Duration
import app.TestAppStart
import city.CityConfig
import keys.ApiKeys
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.forecast.ForecastServiceStub

/**
 * Starts the forecast stand-in and Koin as the tests start the app, with the city's properties.
 */
class WeatherKoin(app: Application, latitude: String = "41.39") : AutoCloseable {
    val stub = ForecastServiceStub().start()

    init {
        // Set before the app starts, so anything read during start sees the stub's URL.
        System.setProperty("forecast.service.url", stub.url)
        TestAppStart.start(app)
        (CityConfig.buildCityParams("Barcelona", latitude, "2.16", "bcn") + ApiKeys.buildApiKeyParams("test-key"))
            .forEach { (key, value) -> GlobalContext.get().setProperty(key, value) }
    }

    override fun close() {
        stopKoin()
        stub.stop()
        // Clearing the property keeps the next test from inheriting a URL for a server that is
        // already stopped.
        System.clearProperty("forecast.service.url")
    }

    companion object {
        /**
         * Polls for up to 10 seconds, each round advancing the main looper 20 ms and sleeping 20
         * ms of real time so background threads, such as stub responses, can finish. It returns
         * silently on timeout, and the caller's assertions then fail.
         */
        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
    }
}
