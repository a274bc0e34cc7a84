/*
 * Tests the consent settings screen and its view model against the Firebase instances that the
 * test app start provides. start() starts the app with a signed-in user, sets the legal URLs as
 * Koin properties and keeps the user's uid. doc() later uses that uid as the document id. The
 * activity tests press the screen's controls and poll Firestore or the auth state. The last test
 * builds GdprSettingsViewModel by hand with a provider whose deletion write fails.
 */
package com.alrofen.gdpr

import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.gdpr.lib.ui.GdprSettingsActivity2
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import android.app.Application
import android.widget.CheckBox
import consent.di.ConsentModules
import contract.GdprProvider
import gdpr.viewmodel.GdprSettingsViewModel
import result.Err
import transit.dependencies.Authenticator
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GdprSettingsActivity2Test {

    @After
    fun tearDown() = stopKoin()
    private lateinit var uid: String

    @Before
    fun start() {
        TestAppStart.start(ApplicationProvider.getApplicationContext<Application>())
        // buildLegalUrls gives key and value pairs, and each pair becomes a Koin property holding
        // the terms or privacy URL.
        ConsentModules.buildLegalUrls(tncUrl = "https://storage.app.example/terms", ppUrl = "https://storage.app.example/privacy")
            .forEach { (key, value) -> GlobalContext.get().setProperty(key, value) }
        // The !! relies on a user being signed in once the app start returns.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** The view model's writes run on the IO dispatcher: idles the main thread until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Reads the document at collection/uid and takes the task's result at once, with no await.
     */
    private fun doc(collection: String) =
        FirebaseFirestore.getInstance().collection(collection).document(uid).get().result

    @Test
    fun rejectAllStoresTheConsent() {
        val activity = Robolectric.buildActivity(GdprSettingsActivity2::class.java).setup().get()
        // Clicks wait until the analytics box is enabled, which is the sign used here that the
        // screen is ready.
        idleUntil { activity.findViewById<CheckBox>(R.id.analyticsCheckBox).isEnabled }
        activity.findViewById<Button>(R.id.acceptButton).performClick()
        // Accept is pressed first so that tpc is true, which makes the later switch to false a
        // real change.
        idleUntil { doc("gdprCollection").get("tpc") == true }
        assertEquals(true, doc("gdprCollection").get("tpc"))

        activity.findViewById<Button>(R.id.rejectButton).performClick()
        idleUntil { doc("gdprCollection").get("tpc") == false }

        assertEquals(false, doc("gdprCollection").get("tpc"))
    }

    @Test
    fun disablingAnalyticsAfterBothConfirmationsDeletesTheUser() {
        val activity = Robolectric.buildActivity(GdprSettingsActivity2::class.java).setup().get()
        idleUntil { activity.findViewById<CheckBox>(R.id.analyticsCheckBox).isEnabled }
        // Unchecking analytics asks for confirmation twice; the looper runs between the two
        // presses so that the second dialog is the latest one.
        activity.findViewById<CheckBox>(R.id.analyticsCheckBox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { FirebaseAuth.getInstance().currentUser == null }

        // Both confirmations must record the uid in the deleted-user collection and sign the user
        // out.
        assertTrue(doc("gdprDeletedUserCollection").exists())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aFailedDataRemovalIsNotReportedAsDoneAndKeepsTheAccount() {
        val koin = GlobalContext.get()
        // Class delegation keeps every method of the remote provider but makes
        // addUserToDeletedCollection return Err.
        val failing = object : GdprProvider by koin.get<GdprProvider>(named("GDPR_REMOTE_PROVIDER")) {
            override suspend fun addUserToDeletedCollection(uid: String) = Err("unavailable")
        }
        val viewModel = GdprSettingsViewModel(failing, koin.get<Authenticator>(), "https://storage.app.example/terms", "https://storage.app.example/privacy")

        idleUntil { viewModel.state.value is GdprSettingsViewModel.SettingsState.Success }
        viewModel.onUserConfirmedFinalAccountAndDataElimination()
        shadowOf(Looper.getMainLooper()).idle()
        // After the failure the state must come back to Success with no event data, and the user
        // must stay signed in.
        idleUntil { viewModel.state.value is GdprSettingsViewModel.SettingsState.Success }

        assertTrue(viewModel.state.value is GdprSettingsViewModel.SettingsState.Success)
        assertNull(viewModel.events.value?.data)
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }
}
