/*
 * Starts the metro section as the app does, through MetroSectionActivity.start on a host activity,
 * and replays the started intent into the section. It checks that the section opens on the
 * favourite stops tab. It also checks that each bottom navigation tab changes both the action bar
 * title and the shown fragment. The app graph is started without the signIn = false argument that
 * the line tests pass.
 */
package app.metro

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.metro.ui.MetroLinesFragment
import app.metro.ui.MetroMapFragment
import app.metro.ui.StopsFragment
import app.twitter.TwitterTimelineFragment
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.metro.MetroSectionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetroSectionTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun sectionOpensOnTheFavouriteStopsAndSwitchesTabs() {
        TestAppStart.start(ApplicationProvider.getApplicationContext<Application>())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MetroSectionActivity.start(host)
        val activity = Robolectric.buildActivity(MetroSectionActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // Idling runs queued main-thread work before the title and the current fragment are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Metro: favourite stops", activity.supportActionBar!!.title)
        assertEquals(StopsFragment::class.java, activity.currentFragment!!.javaClass)

        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The tabs are visited ending back on favourite stops, so the loop also covers returning
        // to a tab that was already shown.
        listOf(
            Triple(R.id.tab_metro_lines, "Metro: lines", MetroLinesFragment::class.java),
            Triple(R.id.tab_metro_map, "Metro: map", MetroMapFragment::class.java),
            Triple(R.id.tab_metro_twitter, "TMB_Metro", TwitterTimelineFragment::class.java),
            Triple(R.id.tab_metro_stop_favorites, "Metro: favourite stops", StopsFragment::class.java)
        ).forEach { (item, title, fragment) ->
            tabs.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(title, activity.supportActionBar!!.title)
            assertEquals(fragment, activity.currentFragment!!.javaClass)
            // Beyond currentFragment, exactly one fragment may be visible after each switch, so
            // fragments from earlier tabs must not stay showing.
            assertEquals(listOf(fragment), activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        }
    }
}
