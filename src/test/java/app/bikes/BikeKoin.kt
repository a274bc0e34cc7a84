package app.bikes

import android.app.Application
import app.TestAppStart
import bikedata.BikeProvider
import org.koin.core.context.stopKoin
import stubs.bike.BikeShareServer

/**
 * Starts the bike feed stand-in (its counts kept still for the test's length) and Koin as the tests start the
 * app, signed in.
 */
class BikeKoin(app: Application) : AutoCloseable {
    val feed = BikeShareServer(periodMillis = 3_600_000).start()

    init {
        System.setProperty(BikeProvider.BASE_URL_PROPERTY, feed.baseUrl)
        TestAppStart.start(app)
    }

    override fun close() {
        stopKoin()
        feed.stop()
        System.clearProperty(BikeProvider.BASE_URL_PROPERTY)
    }
}
