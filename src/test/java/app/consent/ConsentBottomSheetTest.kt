/*
 * Hosts the consent bottom sheet in a minimal AppCompat activity and checks that accepting is
 * refused until the read box is ticked. After that, the consent must be written to Firestore under
 * the signed-in user's id and the host told the flow completed. ConsentHost only records that call
 * in a flag the test polls.
 */
package app.consent

import analytics.EventTracker
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import consent.di.ConsentModules
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tracking.AnalyticsEventLogger

/** Stands in for MainActivity as the sheet's host. */
class ConsentHost : AppCompatActivity(), ConsentBottomSheet.CompletionListener {
    var completed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, as a theme must be, so the sheet's views inflate with the
        // app's theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onConsentCompleted() {
        completed = true
    }
}

@RunWith(RobolectricTestRunner::class)
class ConsentBottomSheetTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun acceptNeedsTheReadConfirmationThenStoresTheConsentAndCompletes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestAppStart.start(app)
        EventTracker.setEventLogger(AnalyticsEventLogger(app))
        // The sheet's legal links are read from Koin properties, set here under the keys
        // buildLegalUrls returns.
        ConsentModules.buildLegalUrls(tncUrl = "https://storage.app.example/terms", ppUrl = "https://storage.app.example/privacy")
            .forEach { (key, value) -> GlobalContext.get().setProperty(key, value) }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val host = Robolectric.buildActivity(ConsentHost::class.java).setup().get()
        ConsentBottomSheet.create().show(host.supportFragmentManager, "gdprNotice")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("gdprNotice") as ConsentBottomSheet
        val accept = sheet.requireView().findViewById<Button>(R.id.button)

        // The first click, with the box unticked, only shows the prompt toast.
        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.getString(R.string.gdpr_confirm_read_prompt), ShadowToast.getTextOfLatestToast())

        sheet.requireView().findViewById<CheckBox>(R.id.checkBox).performClick()
        accept.performClick()
        // Storing the consent is asynchronous, so the test idles the looper for up to five seconds
        // until the host has been told.
        val deadline = System.currentTimeMillis() + 5_000
        while (!host.completed && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(true, host.completed)
        val stored = FirebaseFirestore.getInstance().collection("gdprCollection").document(uid).get().result
        // Only the ssnd field is checked, and false is expected after this flow.
        assertEquals(false, stored.get("ssnd"))
    }
}
