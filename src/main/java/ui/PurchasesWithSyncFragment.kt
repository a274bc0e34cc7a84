/*
 * Shows a subscription screen in one of four panels (progress, retry, offerings to buy, or the
 * status of an active entitlement) and switches panels as the presenter's state flow emits. While
 * the fragment is at least STARTED, two coroutines collect the presenter's state flow and its
 * one-shot event flow. States redraw the panels so only one is visible; events open dialogs,
 * snackbars, store pages, other apps or a purchase. Clicks on offerings, buttons and app rows go
 * back to the presenter, which decides what to do. The binding exists only between onCreateView
 * and onDestroyView, and an attached host that implements the listener is asked to sync whenever a
 * purchase status is drawn.
 */
package ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.linking.LinkStatus
import app.logging.LogFacade
import app.ui2.RetryView
import com.torravel.purchases.databinding.FragmentPurchasesWithSyncBinding
import com.torravel.purchases.lib.R
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.apps.CompanyApp
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.snackbar.Snackbar
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchasePackageWith
import presenter.PurchasesPresenter
import transit.dependencies.TimeProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import dialog.AlertDialogBuilder
import support.ViewUtils
import support.isPackageInstalled
import support.shareEmailReport
import java.math.BigDecimal
import java.math.MathContext
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Currency
import kotlin.math.roundToInt

class PurchasesWithSyncFragment : Fragment() {

    companion object {
        /**
         * The flag is stored in the arguments bundle so it survives recreation; onCreateView reads
         * it through requireArguments, which throws if the fragment was created without arguments.
         */
        fun newInstance(forcePurchasesTheme: Boolean = false) =
            PurchasesWithSyncFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_FORCE_PURCHASES_THEME, forcePurchasesTheme)
                }
            }

        private const val KEY_FORCE_PURCHASES_THEME = "FORCE_PURCHASES_THEME"
    }

    /**
     * Implemented by the host context, not by a parent fragment; onSyncRequested fires on every
     * PurchaseStatus emission the state collector receives, including any received after the
     * collector restarts.
     */
    interface PurchasesWithSyncListener {
        fun onSyncRequested()
    }

    private var listener: PurchasesWithSyncListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment keeps no views after
     * they are destroyed.
     */
    private var binding: FragmentPurchasesWithSyncBinding? = null
    /**
     * Lives as long as the fragment; it is wired to the retry layout again in each onViewCreated.
     */
    private val retryBinder = RetryView()

    private val presenter: PurchasesPresenter by inject()
    private val zoneProvider: TimeProvider by inject()

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so it must
     * only be used while the view exists.
     */
    private val requireBinding: FragmentPurchasesWithSyncBinding
        get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, and sync requests are
        // silently skipped.
        if (context is PurchasesWithSyncListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val forcePurchasesTheme = requireArguments().getBoolean(KEY_FORCE_PURCHASES_THEME)
        binding = if (forcePurchasesTheme) {
            // Cloning the inflater with a theme wrapper makes the layout resolve its attributes
            // against PurchasesTheme, whatever theme the host activity uses.
            val themedInflater =
                inflater.cloneInContext(ContextThemeWrapper(context, R.style.PurchasesTheme))
            FragmentPurchasesWithSyncBinding.inflate(themedInflater, container, false)
        } else {
            FragmentPurchasesWithSyncBinding.inflate(inflater, container, false)
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry views are looked up inside this fragment's root, so the layout must include
        // the shared retry layout.
        val retryBinding = SharedRetryBinding.bind(requireBinding.root)
        bindRetryView(retryBinding, presenter::onRetryPressed)

        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and begins anew on
            // each return to STARTED, so whatever the flows deliver to a new collector is drawn
            // again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own child coroutine because collect suspends
                // indefinitely; in sequence, the second flow would never be collected.
                launch {
                    presenter.stateFlow.collect { state ->
                        when (state) {
                            PurchasesPresenter.State.Loading -> {
                                showLoadingState()
                            }
                            PurchasesPresenter.State.Retry -> {
                                showRetryState()
                            }
                            is PurchasesPresenter.State.Offerings -> {
                                showOfferingsState(state)
                            }
                            is PurchasesPresenter.State.PurchaseStatus -> {
                                showPurchaseStatusState(state.info, state.apps)
                                // The host sync is requested after the status panel is bound, on
                                // every emission of this state.
                                listener?.onSyncRequested()
                            }
                        }.exhaustive
                    }
                }
                launch {
                    presenter.eventFlow.collect { event ->
                        val content = event?.data ?: return@collect
                        when (content) {
                            PurchasesPresenter.Event.ShowSupportDialog -> {
                                AlertDialogBuilder(requireContext())
                                    .setIcon(R.drawable.ic_support)
                                    .setNeutralButton(R.string.email_support) { _, _ ->
                                        val emailAddress = resources.getString(R.string.purchases_support_email)
                                        val emailSubject = resources.getString(R.string.purchases_support_email_subject)
                                        // Both strings come from resources, so the address and
                                        // subject can vary by build or locale.
                                        shareEmailReport(requireContext(), emailAddress, emailSubject)
                                    }
                                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                                    .show()
                            }
                            is PurchasesPresenter.Event.OpenSubscriptions -> {
                                // The url may be null; openSubscriptionsUrl then opens the general
                                // subscriptions page instead of the one for a specific product.
                                val url = content.url
                                openSubscriptionsUrl(url)
                            }
                            is PurchasesPresenter.Event.PurchasePackage -> {
                                purchasePackage(content.pkg)
                            }
                            is PurchasesPresenter.Event.OpenApp -> {
                                val app = content.app
                                selectApp(app)
                            }
                            PurchasesPresenter.Event.ShowMessage -> {
                                Snackbar
                                    .make(requireBinding.root, R.string.message_shown, Snackbar.LENGTH_SHORT)
                                    .show()
                            }
                            is PurchasesPresenter.Event.ShowLinkStatus -> {
                                // Maps each link outcome to a message; because the when is used as
                                // a value, every LinkStatus needs a branch.
                                val message = when (content.status) {
                                    LinkStatus.LinkSuccess -> R.string.link_success
                                    LinkStatus.AlreadyLinked -> R.string.already_linked
                                    LinkStatus.SubscriptionNotFound -> R.string.subscription_not_found
                                    LinkStatus.AppWithoutBenefitsProvider -> R.string.app_without_benefits
                                }
                                Snackbar
                                    .make(requireBinding.root, message, Snackbar.LENGTH_SHORT)
                                    .show()
                            }
                        }.exhaustive
                    }
                }
            }
        }
    }

    /**
     * Kept public so the retry layout's button triggers the given action, here the presenter's
     * retry.
     */
    fun bindRetryView(binding: SharedRetryBinding, onRetryPressedAction: () -> Unit) {
        retryBinder.bind(binding, onRetryPressedAction)
    }

    /**
     * Each show method sets all four panels, showing one and hiding the other three, so no earlier
     * state stays visible.
     */
    private fun showRetryState() {
        ViewUtils.hide(requireBinding.progressPi)
        ViewUtils.show(requireBinding.includedRetry.root)
        ViewUtils.hide(requireBinding.includedOffering.root)
        ViewUtils.hide(requireBinding.includedPurchaseStatus.root)
    }

    private fun showLoadingState() {
        // Only the progress indicator fades in; the other show methods use fadeIn for the panel
        // they reveal.
        ViewUtils.fadeIn(requireBinding.progressPi)
        ViewUtils.hide(requireBinding.includedRetry.root)
        ViewUtils.hide(requireBinding.includedOffering.root)
        ViewUtils.hide(requireBinding.includedPurchaseStatus.root)
    }

    /**
     * Called on every Offerings emission; the click listeners below are reassigned each time and
     * replace the earlier ones.
     */
    private fun showOfferingsState(state: PurchasesPresenter.State.Offerings) {
        ViewUtils.hide(requireBinding.progressPi)
        ViewUtils.hide(requireBinding.includedRetry.root)
        ViewUtils.hide(requireBinding.includedPurchaseStatus.root)

        with(state) {
            // Binds titles, prices, savings and renewal date before the panel fades in.
            bindPackages(monthlyPackage, annualPackage)
        }
        ViewUtils.fadeIn(requireBinding.includedOffering.root)

        requireBinding.includedOffering.firstOffering.setOnClickListener {
            presenter.onFirstOfferingClicked()
        }
        requireBinding.includedOffering.secondOffering.setOnClickListener {
            presenter.onSecondOfferingClicked()
        }
        requireBinding.includedOffering.thirdOffering.setOnClickListener {
            presenter.onThirdOfferingClicked()
        }

        // An empty benefit list hides the whole benefits section, leaving its old adapter and
        // listeners unused.
        if (state.benefitApps.isEmpty()) {
            ViewUtils.hide(requireBinding.includedOffering.benefitsClRoot)
        } else {
            ViewUtils.show(requireBinding.includedOffering.benefitsClRoot)
            val list = state.benefitApps
            val adapter = AppListAdapter(requireContext(), list)
            requireBinding.includedOffering.benefitsList.adapter = adapter
            requireBinding.includedOffering.benefitsList.isNestedScrollingEnabled = true
            requireBinding.includedOffering.benefitsList.setOnItemClickListener { _, _, position, _ ->
                val app = adapter.items[position]
                presenter.onBenefitAppSelected(app)
            }
            requireBinding.includedOffering.benefitsButton.setOnClickListener {
                presenter.onBenefitsClicked()
            }
        }

        // Only provider apps that are installed are listed
        val providerList = mutableListOf<CompanyApp>()
        // Installation is checked only when the state is drawn, so a provider app installed later
        // appears only after the next Offerings emission.
        state.providerApps.forEach { app ->
            if (requireContext().isPackageInstalled(app.packageName)) {
                providerList += app
            }
        }
        // With no installed providers the provider section is hidden, and its button and list are
        // not rebound.
        if (providerList.isNotEmpty()) {
            ViewUtils.show(requireBinding.includedOffering.benefitsProviderClRoot)
            val adapter = AppListAdapter(requireContext(), providerList)
            requireBinding.includedOffering.providersList.adapter = adapter
            requireBinding.includedOffering.providersList.isNestedScrollingEnabled = true
            requireBinding.includedOffering.providersList.setOnItemClickListener { _, _, position, _ ->
                val app = adapter.items[position]
                presenter.onBenefitAppSelected(app)
            }
            requireBinding.includedOffering.providersButton.setOnClickListener {
                presenter.onProviderBenefitsClicked()
            }
        } else {
            ViewUtils.hide(requireBinding.includedOffering.benefitsProviderClRoot)
        }
    }

    private fun showPurchaseStatusState(info: EntitlementInfo, apps: List<CompanyApp>) {
        ViewUtils.hide(requireBinding.progressPi)
        ViewUtils.hide(requireBinding.includedRetry.root)
        ViewUtils.hide(requireBinding.includedOffering.root)
        ViewUtils.fadeIn(requireBinding.includedPurchaseStatus.root)
        with(info) {
            bindPurchaseStatus(info, apps)
        }
    }

    private fun bindPurchaseStatus(info: EntitlementInfo, apps: List<CompanyApp>) {
        // The Date is cut to whole seconds and shown in the provider's zone; a null expiration
        // date leaves a null text, which the TextView shows as empty.
        val expirationDate = info.expirationDate?.let { date ->
            LocalDateTime
                .ofInstant(
                    Instant.ofEpochSecond(date.time / 1000),
                    zoneProvider.zone()
                )
                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
        }

        requireBinding.includedPurchaseStatus.expirationDate.text = expirationDate

        // The billing warning appears only when a billing issue was detected and the entitlement
        // will not renew; either condition alone hides it.
        if (info.billingIssueDetectedAt != null && !info.willRenew) {
            ViewUtils.show(requireBinding.includedPurchaseStatus.billingIssueTv)
        } else {
            ViewUtils.hide(requireBinding.includedPurchaseStatus.billingIssueTv)
        }

        requireBinding.includedPurchaseStatus.manageButton.setOnClickListener {
            // Entitlements whose product id contains the promo marker get an explanatory dialog
            // instead of the presenter's manage action.
            if (info.productIdentifier.contains("rc_promo")) {
                AlertDialogBuilder(requireContext())
                    .setMessage(R.string.promo_manage_message)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                presenter.onManageClicked()
            }
        }

        // With no apps the benefits section is hidden and no adapter is set.
        if (apps.isEmpty()) {
            ViewUtils.hide(requireBinding.includedPurchaseStatus.statusBenefitsClRoot)
        } else {
            ViewUtils.fadeIn(requireBinding.includedPurchaseStatus.statusBenefitsClRoot)
            requireBinding.includedPurchaseStatus.statusBenefitsButton.setOnClickListener {
                presenter.onBenefitsClicked()
            }

            val adapter = AppListAdapter(requireContext(), apps)
            requireBinding.includedPurchaseStatus.statusBenefitsList.adapter = adapter

            requireBinding.includedPurchaseStatus.statusBenefitsList.isNestedScrollingEnabled = true

            requireBinding.includedPurchaseStatus.statusBenefitsList.setOnItemClickListener { _, _, position, _ ->
                val app = adapter.items[position]
                presenter.onBenefitAppSelected(app)
            }
        }
    }

    /**
     * The monthly and annual packages are bound first; the savings use both prices, and the
     * renewal text does not depend on either.
     */
    private fun bindPackages(monthly: Package, annual: Package) {
        bindMonthlyPackage(monthly)
        bindAnnualPackage(annual)
        bindSavingsPercent(monthly, annual)
        bindRenewalDate()
    }

    private fun bindMonthlyPackage(pkg: Package) {
        requireBinding.includedOffering.monthlyTitle.text = pkg.product.title

        // Gives the months one period covers; any type other than the three listed, annual
        // included, counts as 12 months.
        val packageMonths = when (pkg.packageType) {
            PackageType.MONTHLY -> 1
            PackageType.THREE_MONTH -> 3
            PackageType.SIX_MONTH -> 6
            else -> 12
        }

        // Three- and six-month packages share the plural label, and the number of months is shown
        // beside it.
        val period = when (pkg.packageType) {
            PackageType.MONTHLY -> getString(R.string.period_month)
            PackageType.THREE_MONTH -> getString(R.string.period_months)
            PackageType.SIX_MONTH -> getString(R.string.period_months)
            else -> getString(R.string.period_year)
        }

        requireBinding.includedOffering.monthlyPeriod.text = period

        requireBinding.includedOffering.monthlyMonths.text = packageMonths.toString()

        // Price micros with scale 6 give the decimal price, divided by the months covered to 7
        // significant digits; for example, 29_970_000 micros for THREE_MONTH gives 29.97 / 3 =
        // 9.99 per month.
        requireBinding.includedOffering.monthlyPrice.text =
            getString(
                R.string.price_per_month_format,
                formatPrice(
                    BigDecimal
                        .valueOf(pkg.product.priceAmountMicros, 6)
                        .divide(BigDecimal.valueOf(packageMonths.toLong()), MathContext.DECIMAL32),
                    pkg.product.priceCurrencyCode
                )
            )
    }

    /**
     * The second package is always divided by 12 whatever its type; for example, 119_880_000
     * micros gives 119.88 / 12 = 9.99 per month.
     */
    private fun bindAnnualPackage(pkg: Package) {
        requireBinding.includedOffering.offeringTitle.text = pkg.product.title
        requireBinding.includedOffering.offeringPrice.text =
            getString(
                R.string.price_per_month_format,
                formatPrice(
                    BigDecimal
                        .valueOf(pkg.product.priceAmountMicros, 6)
                        // Show the cost per month of a yearly plan
                        .divide(BigDecimal.valueOf(12), MathContext.DECIMAL32),
                    pkg.product.priceCurrencyCode
                )
            )
    }

    private fun bindSavingsPercent(pkg1: Package, pkg2: Package) {
        val monthlyAmount = pkg1.product.priceAmountMicros
        val annualAmount = pkg2.product.priceAmountMicros
        // Number of periods of the first package that make up a year
        val monthlyCount = when (pkg1.packageType) {
            PackageType.MONTHLY -> 12
            PackageType.THREE_MONTH -> 4
            PackageType.SIX_MONTH -> 2
            else -> 1
        }
        // All arithmetic stays in Long micros until the division; an annual price above a year of
        // the first package makes savings and the percentage negative.
        val savings = (monthlyAmount * monthlyCount) - annualAmount
        // Example: monthly 9_990_000 × 12 = 119_880_000 and annual 59_990_000 give savings
        // 59_890_000, then 5_989_000_000 / 119_880_000 ≈ 49.96, which rounds to 50.
        val percentage = ((savings * 100L).toFloat() / (monthlyAmount * monthlyCount)).roundToInt()
        requireBinding.includedOffering.savingsText.text =
            getString(
                R.string.savings_percent_format,
                "$percentage%"
            )
    }

    /**
     * Uses the device's default clock and zone through LocalDate.now, not the injected zone
     * provider, and always shows a date seven days from today.
     */
    private fun bindRenewalDate() {
        val annualRenewalDate = LocalDate
            .now()
            .plusDays(7)
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
        requireBinding.includedOffering.renewalDate.text =
            getString(R.string.renews_on, annualRenewalDate)
    }

    private fun formatPrice(price: BigDecimal, currencyCode: String): String {
        // Starts from the default locale's currency format, so symbol placement and separators
        // follow the device locale; Currency.getInstance throws IllegalArgumentException for an
        // unknown currency code.
        return NumberFormat.getCurrencyInstance().run {
            maximumFractionDigits = 2
            currency = Currency.getInstance(currencyCode)
            format(price)
        }
    }

    private fun purchasePackage(pkg: Package) {
        // The result arrives later through callbacks; a cancellation by the user also goes through
        // onError, and the cancel flag is only logged, so the presenter handles both cases alike.
        Purchases.sharedInstance.purchasePackageWith(requireActivity(), pkg, onError = { purchasesError, userCancelled ->
            LogFacade.logWarning("purchaseError $purchasesError $userCancelled")
            presenter.onPurchaseError()
        }, onSuccess = { product, info ->
            LogFacade.logInfo("purchaseSuccess $product $info")
            presenter.onPurchaseSuccess()
        })
    }

    /**
     * Tries the store app's market scheme first and falls back to the web page when no activity
     * can handle it; an error from the fallback is not caught.
     */
    private fun openAppInStore(app: CompanyApp) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${app.packageName}&referrer=utm_source%3Dapp%26utm_medium%3Dbenefit")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}&referrer=utm_source%3Dapp%26utm_medium%3Dbenefit")
                )
            )
        }
    }

    private fun launchApp(app: CompanyApp) {
        // getLaunchIntentForPackage returns null for a package without a launcher activity, and
        // then nothing happens.
        val launchIntent: Intent? = requireActivity().packageManager.getLaunchIntentForPackage(app.packageName)
        launchIntent?.let { startActivity(it) }
    }

    private fun promptInstallApp(app: CompanyApp) {
        // OK opens the store page for the app; Cancel has an empty handler.
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.install_app_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                openAppInStore(app)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->  }
            .show()
    }

    private fun selectApp(app: CompanyApp) {
        // Installed apps are launched directly; otherwise the user is first asked whether to open
        // the store.
        if (requireContext().isPackageInstalled(app.packageName)) {
            launchApp(app)
        } else {
            promptInstallApp(app)
        }
    }

    /**
     * With a product id the link names both that id and this app's package, opening that
     * subscription's page; with null it opens the general subscriptions list.
     */
    private fun openSubscriptionsUrl(sku: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(
            if (sku != null) {
                "https://play.google.com/store/account/subscriptions?sku=$sku&package=${requireContext().packageName}"
            } else {
                "https://play.google.com/store/account/subscriptions"
            }
        )
        intent.data = uri
        // No ActivityNotFoundException is handled here, unlike in openAppInStore.
        startActivity(intent)
    }

}
