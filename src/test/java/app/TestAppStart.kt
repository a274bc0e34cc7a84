package app

import android.app.Application
import app.logging.LogFacade
import app.logging.Logger
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ApplicationContentProvider
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import transit.dependencies.Authenticator2

/**
 * Starts the app as Android does after Robolectric has created the Application: the manifest's start-up
 * provider (logging, analytics, Koin with its twelve module holders, the app-open ad), then an anonymous
 * sign-in as the main screen does. Then the logger keeps what it is told.
 */
object TestAppStart {
    val logs = mutableListOf<String>()

    fun start(app: Application, signIn: Boolean = true) {
        stopKoin()
        Robolectric.setupContentProvider(ApplicationContentProvider::class.java, "${app.packageName}.startup")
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
        if (signIn) runBlocking { GlobalContext.get().get<Authenticator2>().getAnonymousSignInResult() }
    }
}
