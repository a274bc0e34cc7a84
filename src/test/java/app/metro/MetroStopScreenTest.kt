/*
 * Walks through the metro stop screen for one stop. It lists one headway row per line and
 * direction for the stop and its interchange, and redraws the rows on Refresh at a later clock
 * time. It then adds the stop as a Firestore favourite and removes it again. The clock override
 * reads a local var in now, so assigning that var changes what later provider calls see without
 * rebuilding the graph. Favourites are checked in the current user's document, whose data field
 * holds a JSON array of stop entries.
 */
package app.metro

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.metro.lib.ui.MetroStopLineTimesActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Instant
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transit.dependencies.Authenticator2
import transit.dependencies.TimeProvider

@RunWith(RobolectricTestRunner::class)
class MetroStopScreenTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun stopScreenShowsTheHeadwaysOfTheStopAndItsInterchangeRefreshesThemAndTogglesItAsFavourite() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestAppStart.start(app)
        // Monday 2024-03-04 08:00 in Barcelona: the weekday morning peak slot.
        var now = Instant.parse("2024-03-04T07:00:00Z")
        GlobalContext.get().loadModules(listOf(module {
            single<TimeProvider> {
                object : TimeProvider {
                    /**
                     * This captures the local now by reference, so the assignment further down
                     * shifts this provider's answer.
                     */
                    override fun now() = now
                    override fun zone() = ZoneId.of("Europe/Madrid")
                }
            }
        }))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Starting from a host gives the test the same intent, stop id included, that the app
        // would send.
        MetroStopLineTimesActivity.start(host, "1.1.2")
        val activity = Robolectric.buildActivity(MetroStopLineTimesActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.metro_stop_line_times_recycler_view)
        // Four rows, two directions each on L1 and L3, as the list asserted below shows.
        settle { list.childCount == 4 }

        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.lineTv, R.id.destinationTv, R.id.proxTv).joinToString(" ") { row.findViewById<TextView>(it).text }
        }
        // At the peak instant every row reads 3 minutes, and the action bar title is the stop's
        // name.
        assertEquals(listOf("L1 Catalunya Freq: 3 min.", "L1 Hospital de Bellvitge Freq: 3 min.",
            "L3 Catalunya Freq: 3 min.", "L3 Zona Universitària Freq: 3 min."), rows())
        assertEquals("Espanya", activity.supportActionBar!!.title)

        // At noon the off-peak headways hold: Refresh redraws the same rows with them.
        now = Instant.parse("2024-03-04T10:00:00Z")
        // The new instant lies outside the peak slot, so after the Refresh press the rows must
        // show 5 minute headways.
        activity.findViewById<android.view.View>(R.id.refreshFab).performClick()
        val offPeak = listOf("L1 Catalunya Freq: 5 min.", "L1 Hospital de Bellvitge Freq: 5 min.",
            "L3 Catalunya Freq: 5 min.", "L3 Zona Universitària Freq: 5 min.")
        // settle waits until the rows change, and the assert after it reports the actual rows if
        // they never do.
        settle { rows() == offPeak }
        assertEquals(offPeak, rows())

        val uid = GlobalContext.get().get<Authenticator2>().getUid()
        // The favourite list is stored per user, in the collection document keyed by the current
        // uid.
        val document = FirebaseFirestore.getInstance().collection("metrostopfavoritesCollection").document(uid)
        activity.findViewById<android.view.View>(R.id.favoriteFab).performClick()
        // The document is polled until its data field appears. The assertion then pins the stored
        // format: an array of objects with the stop id under i.
        settle { document.get().result.get("data") != null }
        assertEquals("[{\"i\":\"1.1.2\"}]", document.get().result.get("data"))

        // A second press asks first; confirming removes the stop.
        activity.findViewById<android.view.View>(R.id.favoriteFab).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Removing the only favourite leaves an empty array in data rather than removing the
        // field.
        settle { document.get().result.get("data") == "[]" }
        assertEquals("[]", document.get().result.get("data"))
    }
}
