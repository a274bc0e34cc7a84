/*
 * Checks that the Twitter timeline, both as TwitterTimelineFragment and as the TwitterTimeLineView
 * widget, shows an error with a retry button while offline. Once retry is pressed while online, it
 * should load the embedded timeline for its handle. Connectivity is faked by replacing the active
 * network's capabilities through Robolectric's connectivity shadow. setOnline must be called
 * before the screen is shown and again before retry. Koin is started for each test through
 * TestAppStart and stopped afterwards.
 */
package app.twitter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.common.twitter.app.ui.view.TwitterTimeLineView
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class TwitterTimelineTest {

    /**
     * System connectivity service whose active network capabilities setOnline overrides.
     */
    private val connectivity =
        ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)

    @Before
    fun start() {
        TestAppStart.start(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun setOnline(online: Boolean) {
        // A fresh capabilities object has no transport, which counts as offline. Adding Wi-Fi
        // makes the same network look connected.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun showTimeline(handle: String): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TwitterTimelineFragment.newInstance(handle)).commitNow()
        // Runs main-looper work queued while the fragment was created.
        shadowOf(getMainLooper()).idle()
        return activity
    }

    @Test
    fun offlineShowsTheErrorAndRetryThenRetryLoadsTheHandlesTimeline() {
        setOnline(false)
        val activity = showTimeline("@TMBinfo")

        // Advances the fake clock two seconds so delayed work queued by the screen has run before
        // the error state is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))

        val status = activity.findViewById<TextView>(R.id.twitterStatusTv)
        val retry = activity.findViewById<Button>(R.id.retryBt)
        assertEquals(activity.getString(R.string.twitter_timeline_error), status.text.toString())
        assertEquals(View.VISIBLE, retry.visibility)

        setOnline(true)
        retry.performClick()
        shadowOf(getMainLooper()).idle()

        // The loaded HTML is expected to hold an anchor to the handle's page. The handle goes into
        // the URL as given, here with its leading @.
        val page = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadData.data
        assertTrue(page.contains("href=\"https://twitter.com/@TMBinfo?ref_src=twsrc%5Etfw\""))
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun timelineViewShowsTheErrorOfflineThenRetryLoadsItsHandle() {
        setOnline(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(TwitterTimeLineView(activity).apply { setHandle("bicing") })
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))

        val status = activity.findViewById<TextView>(R.id.timeLineStatusTv)
        val retry = activity.findViewById<Button>(R.id.timeLineRetryBt)
        assertEquals(activity.getString(R.string.twitter_timeline_error), status.text.toString())
        assertEquals(View.VISIBLE, retry.visibility)

        setOnline(true)
        retry.performClick()
        shadowOf(getMainLooper()).idle()

        val page = shadowOf(activity.findViewById<WebView>(R.id.timeLineWebView)).lastLoadData.data
        // This handle has no @ and the URL shows it without one, so the view adds none.
        assertTrue(page.contains("href=\"https://twitter.com/bicing?ref_src=twsrc%5Etfw\""))
        assertEquals(View.GONE, retry.visibility)
    }
}
