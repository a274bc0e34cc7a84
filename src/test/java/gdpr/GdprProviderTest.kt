/*
 * Checks under Robolectric that GdprProvider asks for the notice for a user until a direct
 * acceptance is saved, and that saving it turns that user's third-party consent from false to
 * true.
 */
package gdpr

import app.logging.LogFacade
import com.google.firebase.firestore.FirebaseFirestore
import logger.AndroidLogger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transit.dependencies.SystemTimeProvider

@RunWith(RobolectricTestRunner::class)
class GdprProviderTest {

    @Test
    fun noticeShowsUntilAcceptedAndAcceptingGrantsThirdPartyConsent() = runBlocking {
        LogFacade.setLogger(AndroidLogger(enabled = true, tag = "test"))
        val provider = GdprProvider(SystemTimeProvider(), FirebaseFirestore.getInstance())
        val uid = "gdpr-test-user"
        // These first two checks expect a user with no saved acceptance yet; the save below flips
        // both answers.
        assertEquals(true, provider.shouldShowGdprNotice(uid))
        assertEquals(false, provider.retrieveUserThirdPartyConsent(uid))

        provider.saveGdprNoticeDirectAcceptation(uid)

        assertEquals(false, provider.shouldShowGdprNotice(uid))
        assertEquals(true, provider.retrieveUserThirdPartyConsent(uid))
    }
}
