/*
 * Opens the weather maps screen the way another screen would, through MapsHolderActivity.start,
 * then drives its controls. The secondary button plays the forecast steps on the slider and map.
 * The primary button opens a layer menu whose cloudiness entry renames the toolbar. The forecast
 * stub and Koin come from WeatherKoin, which is closed when the test ends.
 */
package app.weather

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.weather.forecast.WeatherMapsFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.torravel.weathersubmodule.lib.ui.MapsHolderActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.slider.Slider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class WeatherMapsFragmentTest {
    @Test
    fun playsThroughTheStepsAndChangesLayer() = WeatherKoin(ApplicationProvider.getApplicationContext()).use {
        // A plain activity acts as the caller, and the intent that start records on it is replayed
        // to build the real holder.
        val weatherScreen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MapsHolderActivity.start(weatherScreen, "41.39", "2.16")
        val activity = Robolectric.buildActivity(MapsHolderActivity::class.java, shadowOf(weatherScreen).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WeatherMapsFragment>().single()
        var map: GoogleMap? = null
        (fragment.childFragmentManager.fragments.single() as SupportMapFragment).getMapAsync { map = it }
        val view = fragment.requireView()
        val looper = shadowOf(Looper.getMainLooper())

        view.findViewById<FloatingActionButton>(R.id.secondaryFab).performClick()
        // 4100 ms of looper time is expected to play the slider up to step 6 and leave at least
        // four tile overlays on the map.
        looper.idleFor(Duration.ofMillis(4100))
        assertEquals(6f, view.findViewById<Slider>(R.id.slider).value)
        assertTrue(map!!.tileOverlays.size >= 4)

        view.findViewById<FloatingActionButton>(R.id.primaryFab).performClick()
        looper.idle()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        (0 until menu.size()).map { menu.getItem(it) }.first { it.title == activity.getString(R.string.weather_cloudiness) }
            .let { (it as com.android.internal.view.menu.MenuItemImpl).invoke() }
        looper.idle()
        assertEquals(activity.getString(R.string.weather_cloudiness), view.findViewById<MaterialToolbar>(R.id.toolbar).title)
    }
}
