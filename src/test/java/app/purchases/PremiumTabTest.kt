/*
 * Opens the premium purchases screen under different Purchases static settings and checks which
 * panel it shows: offerings, purchase status with or without expiry, or retry after a load error.
 * It also checks the support dialog after a failed purchase. The @After resets those static fields
 * and the link URL system property, because they are process-wide and would otherwise carry into
 * the next test. The last test runs a local link server over temporary CSV files. It checks the
 * linking provider's answers for a linked user, a repeated link, and a new anonymous user.
 */
package app.purchases

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.TestAppStart
import app.linking.LinkStatus
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.revenuecat.purchases.Purchases
import com.torravel.purchases.lib.ui.PurchasesActivity
import java.io.File
import java.nio.file.Files
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.Ok
import stubs.linking.LinkServer
import transit.dependencies.Authenticator2
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumTabTest {

    @Before
    fun start() {
        // Each test starts a fresh app graph, and stop tears it down.
        TestAppStart.start(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        Purchases.standInActiveEntitlements = emptySet()
        Purchases.standInExpirationDate = null
        Purchases.standInError = null
        System.clearProperty(PurchasesProvider.LINK_URL_PROPERTY)
        stopKoin()
    }

    /**
     * Unlike the shared metro settle, this advances the looper clock 100 ms per round, for up to
     * 300 rounds. It also returns silently on timeout, leaving the caller's assert to fail.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * Builds and sets up the activity, then waits on the caller's condition, so each test names
     * the panel it expects before reading any text.
     */
    private fun openPremium(until: (PurchasesActivity) -> Boolean): PurchasesActivity =
        Robolectric.buildActivity(PurchasesActivity::class.java).setup().get().also { settle { until(it) } }

    /**
     * Only VISIBLE counts as shown. INVISIBLE and GONE both count as not shown.
     */
    private fun PurchasesActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun PurchasesActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidUserSeesTheStandInOfferings() {
        val activity = openPremium { it.shown(R.id.includedOffering) }

        assertEquals("Premium (monthly)", activity.text(R.id.monthlyTitle))
        assertEquals("month", activity.text(R.id.monthlyPeriod))
        assertEquals("Premium (annual)", activity.text(R.id.offeringTitle))
        assertEquals("€1.67 / month", activity.text(R.id.offeringPrice))
        assertEquals("Save 16%", activity.text(R.id.savingsText))
    }

    @Test
    fun purchaseShowsTheStatusWithItsExpiry() {
        Purchases.standInActiveEntitlements = setOf("ads_free_user")
        // Noon UTC keeps the same calendar day in any zone less than twelve hours from UTC, so the
        // formatted date matches the plain LocalDate used below.
        Purchases.standInExpirationDate = Date.from(LocalDate.of(2027, 3, 15).atTime(12, 0).toInstant(ZoneOffset.UTC))

        val activity = openPremium { it.shown(R.id.includedPurchaseStatus) }

        // The expected text uses the default locale's long date style, so the check holds whatever
        // locale the machine has.
        val expected = LocalDate.of(2027, 3, 15).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
        assertEquals(expected, activity.text(R.id.expirationDate))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.includedOffering).visibility)
    }

    @Test
    fun entitlementWithoutExpiryShowsTheStatus() {
        Purchases.standInActiveEntitlements = setOf("ads_free_user")

        val activity = openPremium { it.shown(R.id.includedPurchaseStatus) }

        // Without an expiration date the field is empty, and the billing issue notice stays
        // hidden.
        assertEquals("", activity.text(R.id.expirationDate))
        assertEquals(false, activity.shown(R.id.billingIssueTv))
    }

    @Test
    fun failedLoadShowsRetryAndRetryLoadsAgain() {
        // Any non-null error makes the load fail. Clearing it before Retry lets the second load
        // reach the offerings.
        Purchases.standInError = "Billing service unavailable"
        val activity = openPremium { it.shown(R.id.includedRetry) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.includedOffering).visibility)

        Purchases.standInError = null
        activity.findViewById<View>(R.id.retryButton).performClick()
        settle { activity.shown(R.id.includedOffering) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.includedOffering).visibility)
    }

    @Test
    fun aPackageWhosePurchaseFailsOffersSupportByEmail() {
        val activity = openPremium { it.shown(R.id.includedOffering) }

        // The purchase started by this package ends in an AlertDialog whose neutral button offers
        // support by email.
        activity.findViewById<View>(R.id.firstOffering).performClick()
        settle { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.email_support), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text)
    }

    @Test
    fun linkingAnswersTheServersStatusForLinkedAndUnlinkedUsers() {
        val koin = GlobalContext.get()
        val data = Files.createTempDirectory("linking").toFile()
        // The relative path is resolved from the working directory. subscriptions.csv maps the
        // current uid to one provider id, so this user has a subscription to link.
        File("stubs/linking/providers.csv").copyTo(File(data, "providers.csv"))
        File(data, "subscriptions.csv").writeText("${koin.get<Authenticator2>().getUid()},kiss_weather\n")
        val server = LinkServer(data).start()
        // The provider is pointed at the local server through this system property, and stop
        // clears it.
        System.setProperty(PurchasesProvider.LINK_URL_PROPERTY, server.baseUrl)
        val provider = koin.get<app.linking.PurchasesProvider>()
        try {
            runBlocking {
                // The first call links and the second reports AlreadyLinked, so the server keeps
                // link state between calls.
                assertEquals(LinkStatus.LinkSuccess, (provider.linkSubscription() as Ok).value)
                assertEquals(LinkStatus.AlreadyLinked, (provider.linkSubscription() as Ok).value)

                // A new anonymous sign-in leaves a uid that is absent from subscriptions.csv, so
                // the server finds no subscription.
                koin.get<Authenticator2>().getAnonymousSignInResult()
                assertEquals(LinkStatus.SubscriptionNotFound, (provider.linkSubscription() as Ok).value)
            }
        } finally {
            // finally stops the server even when an assertion fails.
            server.stop()
        }
    }
}
