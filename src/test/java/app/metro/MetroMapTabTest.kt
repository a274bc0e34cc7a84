/*
 * Checks that both the map image and the open-map button of the metro map fragment start the
 * full-screen map activity. This test starts no app graph and has no Koin teardown.
 */
package app.metro

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.metro.ui.MetroMapFragment
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.metro.lib.ui.MetroFullScreenMapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetroMapTabTest {
    @Test
    fun mapImageAndButtonOpenTheFullScreenMap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MetroMapFragment.create()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.mapIv).performClick()
        activity.findViewById<android.view.View>(R.id.openMapBtn).performClick()

        // Each click records one started intent, and nextStartedActivity takes them in order, so
        // two reads cover the image click and then the button click.
        repeat(2) {
            assertEquals(MetroFullScreenMapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
