/*
 * Drives the bike section screen under Robolectric with native graphics. Each test opens BikeKoin,
 * which serves a feed and starts the app signed in, then launches the section from a plain host
 * activity. Favourites live in a Firestore document keyed by the user's id, which tests seed
 * before opening the screen and read back to see what it saved. Every controller opened is kept so
 * teardown can close it.
 */
package app.bikes

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.weather.WeatherKoin.Companion.idleUntil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.transit.bike.lib.ui.BikeSectionActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.polyak.iconswitch.IconSwitch
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.bikeBitmapUtils
import support.drawCenteredText
import transit.dependencies.Authenticator2

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BikeSectionTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        // Taking the screens down and then idling lets their pending work and teardown callbacks
        // run before the next test.
        screens.forEach { it.pause().stop().destroy() }
        idle()
    }

    /**
     * Runs the main looper's tasks due within the next second of its clock, delayed ones included,
     * not just those due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The tests seed and read favourites through this document.
     */
    private fun favorites() = FirebaseFirestore.getInstance().collection("bikestationfavoritesCollection")
        .document(GlobalContext.get().get<Authenticator2>().getUid())

    private fun saved() = favorites().get().result.get("data")

    /**
     * Launches the section through its own launch method, then builds the screen from the intent
     * that method started, so its extras match a normal start.
     */
    private fun openSection(): BikeSectionActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }.get()
        BikeSectionActivity.launch(home)
        return Robolectric.buildActivity(BikeSectionActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            .also { screens += it }.get()
    }

    private fun selectTab(screen: BikeSectionActivity, item: Int) {
        screen.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
        idle()
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order, so a row reads
     * as number, address, bikes, docks.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFavouritesTabShowsOnceAdsAreLoadedThenTheMapAndTwitterTabs() = BikeKoin(app).use {
        val screen = openSection()
        idle()
        assertSame(screen.favoritesView, screen.visibleView)
        assertEquals("Favourite stations", screen.supportActionBar!!.title)

        selectTab(screen, R.id.navMap)
        assertSame(screen.mapView, screen.visibleView)
        // The map titles the screen once its stations load; wait for that before leaving it.
        idleUntil { screen.supportActionBar!!.title == "Bicing: bikes" }

        selectTab(screen, R.id.navTwitter)
        assertSame(screen.timelineView, screen.visibleView)
        assertEquals("@bicing", screen.supportActionBar!!.title)
        // The timeline is loaded as inline HTML, so the check looks in the data last loaded into
        // the WebView.
        assertTrue(shadowOf(screen.findViewById<WebView>(R.id.timeLineWebView)).lastLoadData.data.contains("twitter.com/bicing"))
    }

    @Test
    fun favouritesShowTheFeedCountsAndReorderAndRemovalSaveTheList() = BikeKoin(app).use { koin ->
        favorites().set(mapOf("data" to """[{"i":"2"},{"i":"5"},{"i":"3"}]"""))
        val screen = openSection()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until all three rows are bound and the first shows a count, since a row shows --
        // before its counts arrive.
        idleUntil { list.childCount == 3 && texts(list.getChildAt(0)).last() != "--" }

        val (bikes, docks) = koin.feed.counts("2")
        val row = list.getChildAt(0)
        // The first text is the station number with a trailing space, then the address and the two
        // counts.
        assertEquals(listOf("2 ", "C/ ROGER DE FLOR 126", "$bikes", "$docks"), texts(row))
        // Two bikes is a low count, 25 free docks a high one.
        assertEquals(listOf(ContextCompat.getColor(app, R.color.station_status_low), ContextCompat.getColor(app, R.color.station_status_high)),
            listOf(R.id.availableBikesText, R.id.availableDocksText).map { row.findViewById<TextView>(it).currentTextColor })

        // A drag from the first row to the last is heard once, on drop, as a move.
        screen.favoritesView.presenter.onItemMoved(0, 2)
        // Moving row 0 to index 2 turns [2,5,3] into [5,3,2]; the wait polls the saved document
        // until the write lands.
        idleUntil { saved() == """[{"i":"5"},{"i":"3"},{"i":"2"}]""" }
        assertEquals("""[{"i":"5"},{"i":"3"},{"i":"2"}]""", saved())

        // Dismissing the first row opens a confirmation dialog; the favourite is removed and saved
        // only after its positive button is pressed.
        screen.favoritesView.presenter.onItemDismissed(0)
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Removing the first of [5,3,2] leaves [3,2].
        idleUntil { saved() == """[{"i":"3"},{"i":"2"}]""" }
        assertEquals("""[{"i":"3"},{"i":"2"}]""", saved())
        assertEquals(2, list.adapter!!.itemCount)
        // With two favourites left the drag hint shows.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.dragTutorialGroup).visibility)
    }

    @Test
    fun aSavedFavouriteWhoseStationLeftTheFeedIsLeftOut() = BikeKoin(app).use {
        // Station 99 is not in the feed, so only station 2's row is expected.
        favorites().set(mapOf("data" to """[{"i":"2"},{"i":"99"}]"""))
        val list = openSection().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 1 }
        assertEquals(1, list.childCount)
        assertEquals("C/ ROGER DE FLOR 126", texts(list.getChildAt(0))[1])
    }

    @Test
    fun theMapShowsAMarkerPerStationWithTheSwitchedCountAndTheStarTogglesTheFavourite() = BikeKoin(app).use { koin ->
        val screen = openSection()
        selectTab(screen, R.id.navMap)
        lateinit var map: GoogleMap
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // One marker per station, ten in all, each tagged with its station id; the title check
        // ensures the counts have been drawn.
        idleUntil { map.markers.size == 10 && screen.supportActionBar!!.title == "Bicing: bikes" }
        assertEquals(10, map.markers.size)

        // Station 2 has 2 bikes (low) and 25 free docks (high); the switch changes the count drawn on its marker.
        val (bikes, docks) = koin.feed.counts("2")
        val marker = map.markers.first { it.tag == "2" }
        // Rebuilds the icon the map should draw, the status drawable at scale 1 with the count
        // centred, for a pixel comparison through sameAs.
        fun drawn(icon: Int, count: Int) = bikeBitmapUtils(AppCompatResources.getDrawable(screen, icon)!!, 1f)
            .drawCenteredText("$count", screen)
        assertTrue(marker.icon!!.bitmap!!.sameAs(drawn(R.drawable.ic_marker_low_bikes, bikes)))
        // Switching to free docks retitles the screen and redraws the same marker with the
        // high-status icon and the dock count.
        screen.findViewById<IconSwitch>(R.id.icon_switch).performClick()
        assertEquals("Bicing: free docks", screen.supportActionBar!!.title)
        assertTrue(marker.icon!!.bitmap!!.sameAs(drawn(R.drawable.ic_marker_high_bikes, docks)))
        assertEquals(listOf("2 ", "C/ ROGER DE FLOR 126", "$bikes", "$docks"), texts(map.infoWindowAdapter!!.getInfoContents(marker)!!))

        // A first info-window click adds station 2 and a second removes it, each saving the list
        // and showing a toast.
        map.onInfoWindowClickListener!!.onInfoWindowClick(marker)
        idleUntil { saved() == """[{"i":"2"}]""" }
        assertEquals(app.getString(R.string.bike_station_added), ShadowToast.getTextOfLatestToast())
        assertEquals("""[{"i":"2"}]""", saved())

        map.onInfoWindowClickListener!!.onInfoWindowClick(marker)
        idleUntil { saved() == "[]" }
        assertEquals(app.getString(R.string.bike_station_removed), ShadowToast.getTextOfLatestToast())
        assertEquals("[]", saved())
    }

    @Test
    fun aFeedFailureShowsTheError() = BikeKoin(app).use { koin ->
        favorites().set(mapOf("data" to """[{"i":"2"}]"""))
        val screen = openSection()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 1 && texts(list.getChildAt(0)).last() != "--" }

        // Stopping the feed server makes the next refresh fail, which must surface the load error
        // somewhere in the window.
        koin.feed.stop()
        screen.findViewById<View>(R.id.refreshFab).performClick()
        val message = app.getString(R.string.bike_load_error, "Bicing")
        idleUntil { message in texts(screen.window.decorView) }
        assertTrue(message in texts(screen.window.decorView))
    }
}
