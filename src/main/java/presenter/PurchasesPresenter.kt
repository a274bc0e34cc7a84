/*
 * Drives the Premium screen through two flows: stateFlow carries the result of loading, and
 * eventFlow carries actions for the view. Building the presenter starts load(), which asks for the
 * offering and the purchaser info in parallel on the main dispatcher and settles on Offerings,
 * PurchaseStatus or Retry. Click handlers read the current state and post Events wrapped in
 * Resource. Retry, purchase success and a successful subscription link all run load() again.
 */
package presenter

import app.common.Resource
import app.linking.LinkStatus
import app.linking.PurchasesProvider
import com.alrofen.transit.shared.mvp.domain.entities.apps.CompanyApp
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Err
import result.Ok

/**
 * The Premium tab: loads the offering and the user's entitlements, then shows either the offering
 * packages or the status of the active subscription; its buttons turn into events for the view.
 */
class PurchasesPresenter(
    private val purchasesProvider: PurchasesProvider,
    packageName: String
) {
    /**
     * Loading lasts until both requests and the one-second minimum are done; Retry follows a
     * failed request or an offering without a usable pair of packages.
     */
    sealed class State {
        object Loading : State()
        object Retry : State()
        data class Offerings(
            val monthlyPackage: Package,
            val annualPackage: Package,
            val benefitApps: List<CompanyApp>,
            val providerApps: List<CompanyApp>
        ) : State()
        data class PurchaseStatus(val info: EntitlementInfo, val apps: List<CompanyApp>) : State()
    }

    /**
     * Only the latest event is held, so each send replaces the one before it.
     */
    sealed class Event {
        object ShowSupportDialog : Event()
        data class OpenSubscriptions(val url: String?) : Event()
        data class PurchasePackage(val pkg: Package) : Event()
        data class OpenApp(val app: CompanyApp) : Event()
        object ShowMessage : Event()
        data class ShowLinkStatus(val status: LinkStatus) : Event()
    }

    /**
     * The SupervisorJob keeps a failed child from cancelling the scope, so later loads and link
     * attempts still start.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    // The company's other apps: this app's subscription gives them benefits, and theirs give benefits here.
    private val otherApps = CompanyApp.values().filter { it.packageName != packageName }

    /**
     * Starts as Loading, which init then sets again through load().
     */
    private val state = MutableStateFlow<State>(State.Loading)
    /**
     * Null until the first event is sent.
     */
    private val event = MutableStateFlow<Resource<Event>?>(null)

    val stateFlow: StateFlow<State> = state
    val eventFlow: StateFlow<Resource<Event>?> = event

    init {
        load()
    }

    private fun load() {
        state.value = State.Loading
        scope.launch {
            // Keeps the loading state for at least one second
            val minWaiting = async { delay(1000) }
            // Both requests start at once and run alongside the delay, so the wait is the longer
            // of the two, not their sum: requests of 300 ms show the result after about 1000 ms,
            // and a 1500 ms request shows it after about 1500 ms.
            val offering = async { purchasesProvider.getOfferingResult() }
            val purchaserInfo = async { purchasesProvider.getPurchaserInfoResult() }
            val offeringResult = offering.await()
            val purchaserInfoResult = purchaserInfo.await()
            minWaiting.await()
            // A non-Ok result from either call gives Retry, even if the other call succeeded.
            state.value = if (offeringResult is Ok && purchaserInfoResult is Ok) {
                val active = purchaserInfoResult.value.entitlements.active.values
                if (active.isEmpty()) {
                    val annual = offeringResult.value.annual
                    // Monthly is preferred, then three-month, then six-month.
                    val nonAnnual = offeringResult.value.run { monthly ?: threeMonth ?: sixMonth }
                    // Both buttons need a package, so an offering with only a monthly package and
                    // no annual one gives Retry.
                    if (annual != null && nonAnnual != null) {
                        State.Offerings(nonAnnual, annual, otherApps, otherApps)
                    } else {
                        State.Retry
                    }
                } else {
                    // The entitlement that expires latest; one without a date is kept.
                    val latest = active.fold(active.first()) { latest, entitlement ->
                        val latestDate = latest.expirationDate
                        val date = entitlement.expirationDate
                        // For example, picks expiring on day 10 and then on day 20 give the day-20
                        // one. A null date on either side keeps the current pick, so a first entry
                        // without a date is never replaced.
                        if (latestDate != null && date != null && date.after(latestDate)) entitlement else latest
                    }
                    State.PurchaseStatus(latest, otherApps)
                }
            } else {
                State.Retry
            }
        }
    }

    private fun send(content: Event) {
        event.value = Resource(content)
    }

    /**
     * Null unless offers are shown, so offer clicks during Loading, Retry or PurchaseStatus send
     * nothing.
     */
    private fun offerings() = state.value as? State.Offerings

    fun onRetryPressed() = load()

    fun onFirstOfferingClicked() {
        offerings()?.let { send(Event.PurchasePackage(it.monthlyPackage)) }
    }

    fun onSecondOfferingClicked() {
        offerings()?.let { send(Event.PurchasePackage(it.annualPackage)) }
    }

    fun onThirdOfferingClicked() {
        offerings()?.let { send(Event.PurchasePackage(it.annualPackage)) }
    }

    fun onBenefitAppSelected(app: CompanyApp) = send(Event.OpenApp(app))

    fun onBenefitsClicked() = send(Event.ShowMessage)

    /** The user has a subscription in a provider app: link it to this app's user. */
    fun onProviderBenefitsClicked() {
        scope.launch {
            // Ok reports the link status to the view, and Err asks for the support dialog.
            when (val result = purchasesProvider.linkSubscription()) {
                is Ok -> {
                    send(Event.ShowLinkStatus(result.value))
                    // Only a successful link reloads, so the linked entitlement can replace the
                    // offers with PurchaseStatus.
                    if (result.value == LinkStatus.LinkSuccess) load()
                }
                is Err -> send(Event.ShowSupportDialog)
            }
        }
    }

    fun onManageClicked() {
        // Carries the entitlement's product identifier, or null when no subscription status is
        // shown.
        val status = state.value as? State.PurchaseStatus
        send(Event.OpenSubscriptions(status?.info?.productIdentifier))
    }

    fun onPurchaseError() = send(Event.ShowSupportDialog)

    /**
     * Reloads so that the new active entitlement shows as PurchaseStatus.
     */
    fun onPurchaseSuccess() = load()
}
