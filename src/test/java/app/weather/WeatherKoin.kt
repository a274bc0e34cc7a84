package app.weather

import android.app.Application
import app.di.AppModules
import app.logging.LogFacade
import app.logging.Logger
import city.CityConfig
import keys.ApiKeys
import notifications.NotificationsDi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stubs.forecast.ForecastServiceStub
import storage.StorageDi
import transit.dependencies.Authenticator2
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import transport.TransportDi

/**
 * Starts the forecast stand-in and Koin with the weather's modules and the city's properties.
 */
class WeatherKoin(app: Application, latitude: String = "41.39") : AutoCloseable {
    val stub = ForecastServiceStub().start()

    init {
        quietLogs()
        System.setProperty("forecast.service.url", stub.url)
        startKoin {
            androidContext(app)
            properties(CityConfig.buildCityParams("Barcelona", latitude, "2.16", "bcn") + ApiKeys.buildApiKeyParams("test-key"))
            modules(TransportDi.getModule(), NotificationsDi.getModule(), CityConfig.getModule(), ApiKeys.getModule(),
                AppModules.buildModule(), StorageDi.getModule())
        }
        runBlocking { GlobalContext.get().get<Authenticator2>().getAnonymousSignInResult() }
    }

    override fun close() {
        stopKoin()
        stub.stop()
        System.clearProperty("forecast.service.url")
    }

    companion object {
        fun quietLogs() = LogFacade.setLogger(object : Logger {
            override fun isEnabled() = false
            override fun info(message: String) {}
            override fun debug(tag: String, message: String) {}
            override fun warning(message: String) {}
            override fun error(tag: String, message: String, exception: Throwable?) {}
            override fun exception(message: String, exception: Throwable?) {}
            override fun throwable(exception: Throwable) {}
        })

        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
