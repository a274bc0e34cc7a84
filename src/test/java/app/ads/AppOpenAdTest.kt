/*
 * Checks the app-open ad cycle: with the app started and the androidx start-up provider running,
 * an ad loads; bringing an activity up must show it and record when, and its dismissal must start
 * a new request.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.os.Looper.getMainLooper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.transit.metro.lib.ui.MetroFullScreenMapActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun loadedAdShowsWhenTheAppComesToTheForegroundAndAnotherLoadsAfterDismissal() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestAppStart.start(app)
        // The host's part: the manifest's androidx start-up provider, which starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Up to 300 rounds of idling the main looper and sleeping 10 ms, giving the background ad
        // load time to post its callback.
        repeat(300) {
            shadowOf(getMainLooper()).idle()
            if ("onAppOpenAdLoaded" in TestAppStart.logs) return@repeat
            Thread.sleep(10)
        }

        Robolectric.buildActivity(MetroFullScreenMapActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()

        // A missing entry reads as 0 and fails; a time within the last minute shows the ad was
        // shown during this test.
        val lastShown = app.getSharedPreferences("ads", Context.MODE_PRIVATE).getLong("last_app_open_ad_shown_millis", 0)
        assertTrue(System.currentTimeMillis() - lastShown < 60_000)
        val dismissed = TestAppStart.logs.indexOf("onAdDismissedFullScreenContent")
        assertTrue(dismissed >= 0)
        // The new request must be logged after the dismissal, not before it.
        assertTrue(TestAppStart.logs.drop(dismissed).contains("fetchAppOpenAd - Starting Request"))
    }
}
