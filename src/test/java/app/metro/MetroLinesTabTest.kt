package app.metro

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.metro.ui.MetroLinesFragment
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.metro.lib.ui.MetroLineInfoMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MetroLinesTabTest {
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
    fun linesTabListsTheLinesAndOpensTheLineMap() {
        TestAppStart.start(ApplicationProvider.getApplicationContext<Application>(), signIn = false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MetroLinesFragment.create()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.linesRv)
        settle { list.childCount == 2 }

        assertEquals(listOf("L1 Hospital de Bellvitge - Catalunya", "L3 Zona Universitària - Catalunya"),
            (0 until list.childCount).map { list.getChildAt(it) }.map {
                "${it.findViewById<TextView>(R.id.metro_line_number_tv).text} ${it.findViewById<TextView>(R.id.metro_line_name_tv).text}"
            })

        list.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MetroLineInfoMapActivity::class.java.name, opened.component!!.className)
        assertEquals("1.3", opened.getStringExtra("METRO_LINE_ID"))
    }
}
