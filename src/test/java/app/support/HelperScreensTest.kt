/*
 * Drives the app's helper screens under Robolectric: sharing, support contacts, the rating prompt
 * and the location-permission screen. Each test boots the app's Koin graph through TestAppStart in
 * start and tears it down with stopKoin in stop, so every test gets a fresh graph. Objects such as
 * AskRatingStatusProvider and PermissionsViewModel are pulled from that global graph. Results are
 * read back from Robolectric shadows: the next started activity, the latest dialog and the last
 * permission request.
 */
package app.support

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import analytics.EventLogger
import analytics.EventTracker
import app.TestAppStart
import app.platform.PermissionsPresenter
import app.rating.AskRatingPresenter
import app.sharing.SharingFragment
import app.ui2.AppUpdatePrompt
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.SupportActivity
import com.alrofen.transit.shared.lib.ui.PermissionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import transit.dependencies.AskRatingStatusProvider
import transit.dependencies.PermissionsViewModel

@RunWith(RobolectricTestRunner::class)
class HelperScreensTest {
    /**
     * Application context, used to build intents and to read the package name and strings that the
     * expected values are built from.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        TestAppStart.start(ApplicationProvider.getApplicationContext())
        // Installs a no-op logger so events tracked by the screens under test are dropped rather
        // than sent anywhere.
        EventTracker.setEventLogger(object : EventLogger {
            override fun log(eventName: String) {}
            override fun log(eventName: String, eventParam: String) {}
        })
    }

    @After
    fun stop() {
        // Stopping Koin after each test lets the next start call begin a new graph, because Koin
        // refuses to start while one is already running.
        stopKoin()
    }

    @Test
    fun shareButtonSendsTheAppLinkThroughTheChooser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SharingFragment.newInstance()).commitNow()

        activity.findViewById<Button>(R.id.sharingAppButton).performClick()

        // The click is expected to start a chooser that wraps the actual send intent in
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The expected text is the sharing message, a space and the store details URL for this
        // package, with the referrer utm_source=app&utm_medium=share URL-encoded as %3D and %26.
        assertEquals(
            "${app.getString(R.string.sharing_message)} https://play.google.com/store/apps/details?id=" +
                "${app.packageName}&referrer=utm_source%3Dapp%26utm_medium%3Dshare",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun supportShowsTheEmailCardWithoutWhatsappAndAChipOpensItsAgency() {
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // Runs work posted to the main looper during setup so the card visibility checked below is
        // final.
        shadowOf(getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.supportEmailCv).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.supportWhatsappCv).visibility)

        // The fourth chip is expected to start an activity whose data is its agency's web address.
        activity.findViewById<View>(R.id.chipFourth).performClick()
        assertEquals("http://rodalies.gencat.cat", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun ratingYesOpensTheStoreAndIsNotAskedAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The presenter gets this same status provider, so its answer before and after the click
        // shows whether the click was recorded.
        val status = GlobalContext.get().get<AskRatingStatusProvider>()
        val prompt = AppUpdatePrompt()
        prompt.initialize(activity, AskRatingPresenter(prompt, status, null)) {}
        assertTrue(status.shouldAskForRating())

        // After dismiss, the latest dialog is taken to be a MaterialDialog, and clicking its
        // positive button stands for the user agreeing to rate.
        prompt.dismiss()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(status.shouldAskForRating())
    }

    /**
     * Launches PermissionsActivity for fine location and returns, in order, the answers the
     * presenter's callback received. The callback is set on the Koin-held PermissionsViewModel
     * before launch so it catches the activity's report.
     */
    private fun askLocation(): List<String> {
        val answers = mutableListOf<String>()
        (GlobalContext.get().get<PermissionsViewModel>() as PermissionsPresenter).callback =
            object : PermissionsPresenter.Callback {
                override fun onGranted() { answers += "granted" }
                override fun onDenied() { answers += "denied" }
            }
        val intent = Intent(app, PermissionsActivity::class.java)
            .putExtra("PERMISSION_EXTRA", Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(PermissionsActivity::class.java, intent).setup()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        // A request exists only if the activity asked the system, and the test then answers
        // denied. With no request, no result is fed in, so any answer comes from the activity
        // alone.
        if (request != null) {
            val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        }
        // Destroys the activity before the next launch reuses the same callback slot.
        controller.pause().stop().destroy()
        return answers
    }

    @Test
    fun permissionsScreenReportsWhatTheSystemAnswers() {
        assertEquals(listOf("denied"), askLocation())

        // Granting at app level means the second launch finds the permission already held, so it
        // is expected to report granted.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(listOf("granted"), askLocation())
    }
}
