/*
 * Checks how RemoteConfigManager treats Remote Config values already on the device. A custom
 * Application writes a fetched but not activated file and a last-fetch time before the app starts,
 * and the test polls the key's value source. Stale stored values give way to the default; a recent
 * fetch time lets fetchAndActivate use and activate the stored value.
 */
package app.config2

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.TestApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

private const val KEY = "is_precioluz_button_enabled"
private const val PREFIX = "frc_1:100000000000:android:0000000000000001_firebase"

/** The device as an earlier fetch left it: fetched, not yet activated values, stored two days ago. */
class FetchedBeforeApplication : TestApplication() {
    /**
     * Written before super.onCreate so the files are in place before the application's own
     * start-up runs.
     */
    override fun onCreate() {
        File(filesDir, "${PREFIX}_fetch.json").writeText("""{"configs_key":{"$KEY":"true"},"fetch_time_key":0,
            "abt_experiments_key":[],"personalization_metadata_key":{},"template_version_number_key":0}""")
        // Two days: 2 × 24 × 3,600,000 ms = 172,800,000 ms.
        fetchedAgo(2 * 24 * 3600_000L)
        super.onCreate()
    }

    fun fetchedAgo(millis: Long) = getSharedPreferences("${PREFIX}_settings", Context.MODE_PRIVATE).edit()
        .putLong("last_fetch_time_in_millis", System.currentTimeMillis() - millis).commit()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = FetchedBeforeApplication::class)
class RemoteConfigManagerTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms, about five seconds, until
     * the key's value comes from the given source; on timeout it simply returns.
     */
    private fun awaitSource(source: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (FirebaseRemoteConfig.getInstance().getValue(KEY).source == source) return
            Thread.sleep(25)
        }
    }

    @Test
    fun defaultBeforeFetchThenActivatedValue() {
        // Older than the fetch interval, the stored values are not used; offline, the fetch fails.
        val manager = RemoteConfigManager()
        awaitSource(FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT)
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT, FirebaseRemoteConfig.getInstance().getValue(KEY).source)
        assertFalse(FirebaseRemoteConfig.getInstance().getBoolean(KEY))

        // Fetched within the interval, the stored values are used and activated.
        ApplicationProvider.getApplicationContext<FetchedBeforeApplication>().fetchedAgo(600_000L)
        manager.fetchAndActivate()
        awaitSource(FirebaseRemoteConfig.VALUE_SOURCE_REMOTE)
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean(KEY))
    }
}
