package app

import android.app.Application
import app.di.AppModules
import app.logging.LogFacade
import app.logging.Logger
import city.CityConfig
import consent.di.ConsentModules
import keys.ApiKeys
import kotlinx.coroutines.runBlocking
import maps.MapDi
import network.NetworkDi
import notifications.NotificationsDi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import preferences.PreferencesDi
import storage.StorageDi
import transit.dependencies.Authenticator2
import transport.TransportDi
import updater.UpdaterDi

/**
 * Does the start-up provider's part for tests until it is in the build: Koin with the app's module holders, then
 * an anonymous sign-in as the main screen does. The logger keeps what it is told.
 */
object TestAppStart {
    val logs = mutableListOf<String>()

    fun start(app: Application, signIn: Boolean = true) {
        logs.clear()
        LogFacade.setLogger(object : Logger {
            override fun isEnabled() = true
            override fun info(message: String) { logs += message }
            override fun debug(tag: String, message: String) { logs += message }
            override fun warning(message: String) { logs += message }
            override fun error(tag: String, message: String, exception: Throwable?) { logs += message }
            override fun exception(message: String, exception: Throwable?) { logs += message }
            override fun throwable(exception: Throwable) {}
        })
        stopKoin()
        startKoin {
            androidContext(app)
            modules(
                listOf(
                    TransportDi.getModule(), MapDi.getModule(), NetworkDi.getModule(), ConsentModules.getModule(),
                    UpdaterDi.getModule(), StorageDi.getModule(), NotificationsDi.getModule(), CityConfig.getModule(),
                    PreferencesDi.getModule(), ApiKeys.getModule(), AppModules.buildModule()
                )
            )
        }
        if (signIn) runBlocking { GlobalContext.get().get<Authenticator2>().getAnonymousSignInResult() }
    }
}
