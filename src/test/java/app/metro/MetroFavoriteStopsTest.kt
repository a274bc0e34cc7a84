/*
 * Walks the metro section under Robolectric. A stop is searched for and opened, two favourites are
 * saved from the stop screen, and they are then reordered and removed through the stops list's
 * presenter. Saved favourites are read back from the signed-in uid's document in
 * metrostopfavoritesCollection, whose data field holds the list as a JSON string. The test waits
 * with settle on that string or on the list's children. Koin is started inside the test and
 * stopped after it.
 */
package app.metro

import android.app.Application
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.metro.ui.StopsFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.metro.MetroSectionActivity
import com.alrofen.transit.metro.lib.ui.MetroStopLineTimesActivity
import com.alrofen.transit.shared.mvp.domain.entities.core.StopInfo
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transit.dependencies.Authenticator2

@RunWith(RobolectricTestRunner::class)
class MetroFavoriteStopsTest {
    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Opens the stop screen as the app does and consumes the intent from the host's queue. It
     * waits for the title as a sign that the stop has loaded, then taps the favourite button.
     */
    private fun addFavourite(from: FragmentActivity, stopId: String) {
        MetroStopLineTimesActivity.start(from, stopId)
        val stopScreen = Robolectric.buildActivity(MetroStopLineTimesActivity::class.java, shadowOf(from).nextStartedActivity)
            .setup().get()
        settle { stopScreen.supportActionBar!!.title != null }
        stopScreen.findViewById<View>(R.id.favoriteFab).performClick()
    }

    @Test
    fun pickedStopOpensItsScreenAndSavedStopsAreReorderedAndRemoved() {
        TestAppStart.start(ApplicationProvider.getApplicationContext<Application>())
        val uid = GlobalContext.get().get<Authenticator2>().getUid()
        val document = FirebaseFirestore.getInstance().collection("metrostopfavoritesCollection").document(uid)
        // Re-read on every call so each settle condition sees the latest write.
        fun saved() = document.get().result.get("data")
        // A plain host activity only supplies the context for the start call.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MetroSectionActivity.start(host)
        val section = Robolectric.buildActivity(MetroSectionActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val search = section.findViewById<AutoCompleteTextView>(R.id.stopCodeEt)
        settle { search.adapter != null }

        // One suggestion per interchange: Catalunya is offered once, with both its lines.
        search.setText("Catal")
        settle { search.adapter.count > 0 }
        // An interchange gives one suggestion: the prefix Catal yields only 1.3.3.
        assertEquals(listOf("1.3.3"), (0 until search.adapter.count).map { (search.adapter.getItem(it) as StopInfo).id })
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        // peek leaves the intent queued so nextStartedActivity can take it on the next line.
        settle { shadowOf(section).peekNextStartedActivity() != null }
        val opened = shadowOf(section).nextStartedActivity
        assertEquals(MetroStopLineTimesActivity::class.java.name, opened.component!!.className)
        assertEquals("1.3.3", opened.getStringExtra("METRO_STOP_ID_EXTRA"))

        addFavourite(section, "1.3.3")
        settle { saved() != null }
        addFavourite(section, "1.1.1")
        // The newer favourite goes first: adding 1.3.3 then 1.1.1 saves 1.1.1 before 1.3.3.
        settle { saved() == "[{\"i\":\"1.1.1\"},{\"i\":\"1.3.3\"}]" }

        val list = section.findViewById<RecyclerView>(R.id.stopsRv)
        settle { list.childCount == 2 }
        // Rows follow the saved order: 1.1.1 is Hospital de Bellvitge and 1.3.3 is Catalunya.
        assertEquals(listOf("Hospital de Bellvitge", "Catalunya"),
            (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.punto_estacion_tv).text })

        // The presenter's drag and swipe callbacks are called directly instead of performing
        // gestures on the list.
        val presenter = (section.currentFragment as StopsFragment).stopsPresenter
        // Moving position 0 to 1 swaps the two stops, saved as 1.3.3 then 1.1.1.
        presenter.onItemDrag(0, 1)
        settle { saved() == "[{\"i\":\"1.3.3\"},{\"i\":\"1.1.1\"}]" }
        assertEquals("[{\"i\":\"1.3.3\"},{\"i\":\"1.1.1\"}]", saved())

        // Swiping position 0, now 1.3.3, opens a MaterialDialog; the positive button confirms the
        // removal.
        presenter.onItemSwiped(0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        settle { saved() == "[{\"i\":\"1.1.1\"}]" }
        assertEquals("[{\"i\":\"1.1.1\"}]", saved())
        // The list must drop to one row after the saved data changes.
        settle { list.childCount == 1 }
        assertEquals("Hospital de Bellvitge", list.getChildAt(0).findViewById<TextView>(R.id.punto_estacion_tv).text)
    }
}
