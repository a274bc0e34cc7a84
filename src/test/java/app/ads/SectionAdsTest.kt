/*
 * Opens a section screen under Robolectric twice: once to find its map and an AdView in the ads
 * container, once with an ads-free entitlement to find that no banner is requested. Each test
 * starts the app signed in; teardown clears the entitlements and stops Koin so the next start can
 * run.
 */
package app.ads

import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.metro.lib.ui.MetroFullScreenMapActivity
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.ads.AdView
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SectionAdsTest {

    @Before
    fun start() {
        TestAppStart.start(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        // The entitlements are static, so leaving them set would make later tests see an ads-free
        // user.
        Purchases.standInActiveEntitlements = emptySet()
        stopKoin()
    }

    /**
     * Pumps the main looper up to 500 times with 10 ms sleeps, about five seconds, returning as
     * soon as the condition holds; a timeout returns silently and leaves the assertions to fail.
     */
    private fun settle(until: () -> Boolean) {
        repeat(500) {
            shadowOf(getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun sectionScreenShowsItsContentAndABannerInAdsContainer() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Starting through the host yields the intent the screen's own start method builds, and
        // the screen is then created from that intent.
        MetroFullScreenMapActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(MetroFullScreenMapActivity::class.java, intent).setup().get()
        val container = activity.findViewById<FrameLayout>(R.id.adsContainer)

        settle { container.childCount > 0 }

        assertNotNull(activity.findViewById<SubsamplingScaleImageView>(R.id.mapView))
        assertTrue(container.getChildAt(0) is AdView)
    }

    @Test
    fun adsFreeUserGetsNoAdRequest() {
        Purchases.standInActiveEntitlements = setOf("ads_free_user")
        // requestCount is read through the class and is not reset here, so the test compares
        // against the count taken before the screen opens rather than zero.
        val requestsBefore = AdView.requestCount

        val activity = Robolectric.buildActivity(MetroFullScreenMapActivity::class.java).setup().get()
        // Waiting for this log line gives the ads setup its chance to run before the request count
        // is compared.
        settle { TestAppStart.logs.any { it.startsWith("Obtained first adsConfiguration") } }
        shadowOf(getMainLooper()).idle()

        assertTrue(TestAppStart.logs.any { it.startsWith("Obtained first adsConfiguration") })
        assertEquals(requestsBefore, AdView.requestCount)
        assertEquals(0, activity.findViewById<FrameLayout>(R.id.adsContainer).childCount)
    }
}
