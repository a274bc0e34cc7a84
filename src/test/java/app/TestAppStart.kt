package app

import android.app.Application
import app.di.AppModules
import app.logging.LogFacade
import app.logging.Logger
import city.CityConfig
import com.alrofen.gdpr.mvp.domain.ConsentInfo2
import keys.ApiKeys
import maps.MapDi
import network.NetworkDi
import notifications.NotificationsDi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import preferences.PreferencesDi
import storage.StorageDi
import transit.dependencies.Authenticator
import transport.TransportDi

/**
 * Does the start-up provider's part for tests: a logger that keeps what it is told, and Koin with the app's
 * module holders. The signed-in user and the consent store are the start-up area's and are set here.
 */
object TestAppStart {
    val logs = mutableListOf<String>()

    fun start(app: Application) {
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
                    TransportDi.getModule(), MapDi.getModule(), NetworkDi.getModule(), StorageDi.getModule(),
                    NotificationsDi.getModule(), CityConfig.getModule(), PreferencesDi.getModule(),
                    ApiKeys.getModule(), AppModules.buildModule(),
                    module {
                        single<Authenticator> {
                            object : Authenticator {
                                override val userId = "user-1"
                                override val uid = "user-1"
                                override fun isLoggedIn() = true
                                override suspend fun token() = com.github.michaelbull.result.Ok("token")
                                override suspend fun fetchToken() = result.Ok("token")
                            }
                        }
                        single<contract.GdprProvider> {
                            object : contract.GdprProvider {
                                override suspend fun retrieveUserConsentData(uid: String) = ConsentInfo2(true, "")
                            }
                        }
                    }
                )
            )
        }
    }
}
