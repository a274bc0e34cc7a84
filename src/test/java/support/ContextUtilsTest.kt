/*
 * Checks under Robolectric that shareEmailReport starts a chooser wrapping a mailto intent with
 * the given address, the given subject and a body that opens with the technical report.
 */
package support

import android.app.Activity
import android.content.Intent
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContextUtilsTest {
    @Test
    fun emailReportOpensAChooserWithTheReportAsBody() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()

        shareEmailReport(app, "help@example.com", "Support")

        // Takes the first intent the activity started, which must be the chooser started by
        // shareEmailReport.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.share_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf("help@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Support", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is the complement string used as the report's title, then a colon, a space and
        // a newline, then the first field line, as in SupportTechnicalReport's email format.
        assertTrue(body.startsWith(app.getString(R.string.technical_report_complement) + ": \nApp Package Name= ${app.packageName}"))
    }
}
