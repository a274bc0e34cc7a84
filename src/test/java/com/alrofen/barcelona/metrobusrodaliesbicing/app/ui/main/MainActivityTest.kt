/*
 * Exercises MainActivity from a fresh launch. start() signs out, starts local storage, transit and
 * forecast stubs, exports their URLs as system properties and starts the app without signing in.
 * ready() then launches the screen and accepts the consent notice, so the home tab shows. From
 * there the tests cover the bottom tabs, the home buttons, the account tab, the update snackbar,
 * and the Play services and sign-in failure paths. The shadowed GoogleApiAvailability result and
 * FirebaseAuth's unreachable flag outlive a test, so tearDown resets both and stops Koin.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.main

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.ShadowGoogleApiAvailability
import app.TestAppStart
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import com.torravel.weathersubmodule.lib.ui.WeatherHolderActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.AllBusSectionActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.fgc.FgcSectionActivity
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.metro.MetroSectionActivity
import com.alrofen.transit.bike.lib.ui.BikeSectionActivity
import com.alrofen.transit.lorlazo.lib.ui.LorlazoSectionActivity
import stubs.forecast.ForecastServiceStub
import stubs.storage.StorageServer
import transitserver.TransitServer
import com.google.android.gms.common.ConnectionResult
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import app.settings.UserDefaults
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.alrofen.common.updater.lib.ui.AppDownloaderActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class MainActivityTest {

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().unreachable = false
        ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS
        stopKoin()
    }

    private fun start() {
        // Signed out before the app starts, so the launch sees a user with no session.
        FirebaseAuth.getInstance().signOut()
        // The URLs are set before TestAppStart.start, so they are in place when the app starts.
        System.setProperty("app.storage.url", StorageServer().start().baseUrl)
        System.setProperty("container_base_url", TransitServer().start().baseUrl)
        System.setProperty("forecast.service.url", ForecastServiceStub().start().url)
        TestAppStart.start(ApplicationProvider.getApplicationContext<Application>(), signIn = false)
    }

    /**
     * Sleeps 20 ms and then runs the main looper, for up to 5 s; a timeout returns quietly and
     * leaves the failure to the next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Every screen here is found by its fragment tag, and null means that fragment is not added.
     */
    private fun fragment(controller: ActivityController<MainActivity>, tag: String): Fragment? =
        controller.get().supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun aFreshUserAcceptsTheNoticeThenSeesHomeAndIsNotAskedAgain() {
        val first = ready()

        assertNotNull(fragment(first, "HomeTab"))
        assertEquals(View.VISIBLE, first.get().findViewById<View>(R.id.bottomBar).visibility)
        // Setting selectedItemId runs the selection listener just as a tap would.
        first.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_share
        waitFor { fragment(first, "ShareTab") != null }
        assertNotNull(fragment(first, "ShareTab"))
        val userDefaults = org.koin.core.context.GlobalContext.get().get<UserDefaults>()
        // Waits for the old migration step to settle; its flag must end false.
        waitFor { !userDefaults.isOldMigrationPending() }
        assertEquals(false, userDefaults.isOldMigrationPending())

        // A second launch in the same app, with the notice already accepted, must go straight to
        // home without showing the notice.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { fragment(second, "HomeTab") != null }
        assertNotNull(fragment(second, "HomeTab"))
        assertNull(fragment(second, "gdprNotice"))
    }

    /** Starts the main screen for a fresh user and accepts the consent notice. */
    private fun ready(): ActivityController<MainActivity> {
        start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for the notice's view and not just the fragment, because its buttons are needed
        // next.
        waitFor { fragment(controller, "gdprNotice")?.view != null }
        val sheet = fragment(controller, "gdprNotice")!!
        sheet.requireView().findViewById<CheckBox>(R.id.checkBox).performClick()
        sheet.requireView().findViewById<Button>(R.id.button).performClick()
        waitFor { fragment(controller, "HomeTab") != null }
        return controller
    }

    @Test
    fun eachHomeButtonOpensItsSectionAndTheWeatherWidgetTheWeatherScreen() {
        val controller = ready()
        val home = fragment(controller, "HomeTab")!!.requireView()
        // Maps each button id to the activity class its click must start; the last entry is the
        // weather mini widget.
        val sections = mapOf(R.id.busBt to AllBusSectionActivity::class.java, R.id.bikeBt to BikeSectionActivity::class.java,
            R.id.lorlazoBt to LorlazoSectionActivity::class.java, R.id.metroBt to MetroSectionActivity::class.java,
            R.id.fgcBt to FgcSectionActivity::class.java, R.id.weatherMiniWidgetCl to WeatherHolderActivity::class.java)

        sections.forEach { (button, section) ->
            home.findViewById<View>(button).performClick()
            // nextStartedActivity takes the intent off the shadow's queue, so each click is
            // matched with its own launch.
            assertEquals(section.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun theAccountTabShowsTheUserThenItsMenuLeadsToPremiumAndTheTabSurvivesRecreation() {
        val controller = ready()
        controller.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_admin
        waitFor { fragment(controller, "AdminTab")?.view != null }
        // The header is a MotionLayout whose end state tells which user view is showing: anonymous
        // or signed in.
        val header = fragment(controller, "AdminTab")!!.requireView().findViewById<View>(R.id.includeHeader) as MotionLayout
        waitFor { header.endState == R.id.anonymousState }
        assertEquals(R.id.anonymousState, header.endState)

        val auth = FirebaseAuth.getInstance()
        // Signs in with a Google credential and sets a display name; the header must then move to
        // the signed-in state and show that name.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("token-ana", null))
        auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().apply { displayName = "Ana" }.build())
        waitFor { header.endState == R.id.signedInState }
        assertEquals("Ana", header.findViewById<TextView>(R.id.userDisplayNameTv).text.toString())

        val menu = fragment(controller, "AdminTab")!!.requireView().findViewById<NavigationView>(R.id.nav_view)
        // performIdentifierAction fires the menu item as if it were chosen, and that must open the
        // premium tab.
        menu.menu.performIdentifierAction(R.id.nav_removeAds, 0)
        waitFor { fragment(controller, "PremiumTab") != null }
        assertNotNull(fragment(controller, "PremiumTab"))

        // After recreation the premium tab must be added again and still be selected in the bottom
        // bar.
        controller.recreate()
        waitFor { fragment(controller, "PremiumTab")?.isAdded == true }
        assertEquals(R.id.tab_premium, controller.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId)
    }

    @Test
    fun anOfferedUpdateShowsTheSnackbarWhoseActionOpensTheDownload() {
        val controller = ready()
        // Waits until the offered update's snackbar action is on screen, then presses it.
        waitFor { controller.get().findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        controller.get().findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()

        assertEquals(AppDownloaderActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun missingPlayServicesOpenTheResolutionDialogAndUnusableOnesEndWithAToast() {
        start()
        // Set after start() but before the launch. SERVICE_MISSING is an error the user can
        // resolve, so a dialog shows and the activity stays open.
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING
        val resolvable = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(resolvable.get().isFinishing)

        // API_UNAVAILABLE cannot be resolved by the user, so the activity must finish and show the
        // error toast.
        ShadowGoogleApiAvailability.result = ConnectionResult.API_UNAVAILABLE
        val unusable = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { unusable.get().isFinishing }
        assertTrue(unusable.get().isFinishing)
        assertEquals(unusable.get().getString(R.string.main_play_services_error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedAnonymousSignInShowsTheSignInDialog() {
        start()
        // Makes FirebaseAuth unreachable so the anonymous sign-in at launch fails; the sign-in
        // dialog must then show.
        FirebaseAuth.getInstance().unreachable = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() != null }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
