package app.metro

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.metro.lib.ui.MetroLineInfoMapActivity
import com.alrofen.transit.metro.lib.ui.MetroStopLineTimesActivity
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import contracts.LineInfoRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetroLineMapTest {
    @After
    fun stop() {
        stopKoin()
    }

    private fun settle(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun lineMapDrawsThePathAndStopsAndOpensAStop() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestAppStart.start(app, signIn = false)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GlobalContext.get().get<LineInfoRepository> { parametersOf(host) }.navigateToLine("1.3")
        val activity = Robolectric.buildActivity(MetroLineInfoMapActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.stopsRv)
        settle { list.adapter?.itemCount == 3 && list.childCount > 1 }

        assertEquals(listOf("Zona Universitària", "Espanya"),
            (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.metro_item_stop_title).text })
        assertEquals("L3", activity.findViewById<TextView>(R.id.metroLineHumanIdTv).text)
        assertEquals("Zona Universitària", activity.findViewById<TextView>(R.id.originTv).text)
        val map = activity.map
        assertEquals(3, map.polylines.single().points.size)
        assertEquals(listOf("1.3.1", "1.3.2", "1.3.3"), map.markers.map { (it.tag as StopInfo).id })

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val espanya = map.markers[1]
        assertTrue(espanya.isInfoWindowShown)
        assertEquals(espanya.position, map.cameraPosition.target)

        map.onInfoWindowClickListener!!.onInfoWindowClick(espanya)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MetroStopLineTimesActivity::class.java.name, opened.component!!.className)
        assertEquals("1.3.2", opened.getStringExtra("METRO_STOP_ID_EXTRA"))
    }
}
