/*
 * Checks that when the Google sign-in screen closes without a result, AccountViewModel reports
 * SignInFailed and the user stays signed out.
 */
package viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import com.alrofen.transit.shared.lib.ui.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {

    /**
     * Stops the global Koin context the test started through TestAppStart, so a later test in the
     * same process can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCancelledGoogleSignInReportsTheFailureAndStaysAnonymous() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestAppStart.start(app)
        val viewModel = GlobalContext.get().get<AccountViewModel>()
        // Main-looper work is run after each step so the view model's posted updates land before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.signIn()
        shadowOf(Looper.getMainLooper()).idle()
        // Builds the activity that signIn started from its intent, then finishes it without
        // setting a result, as a user backing out of the picker would.
        val picker = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        picker.get().finish()
        picker.destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AccountViewModel.Status.SignInFailed, viewModel.statusState.value?.data)
        assertEquals(AccountViewModel.AuthState.SignedOut, viewModel.userState.value)
    }
}
