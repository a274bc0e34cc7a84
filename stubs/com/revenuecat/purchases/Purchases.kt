// Stand-in for RevenueCat purchases-android 4.x (billing). It answers as for an unpaid user: no active
// entitlement, a current offering (monthly and annual subscriptions) available, every purchase fails as
// cancelled. Only a test's own call (Purchases.standInActiveEntitlements, with standInExpirationDate)
// may grant entitlements; a test may also make the billing service fail (standInError).
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import java.util.Date

class PurchasesError(val message: String) {
    override fun toString(): String = "PurchasesError(message=$message)"
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val willRenew: Boolean,
    val productIdentifier: String,
    val expirationDate: Date?,
    val billingIssueDetectedAt: Date?
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class PurchaserInfo(val originalAppUserId: String, val entitlements: EntitlementInfos)

enum class PackageType { MONTHLY, THREE_MONTH, SIX_MONTH, ANNUAL }

/** The store's product (Play Billing's SkuDetails in 4.x). */
class StoreProduct(val sku: String, val title: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct, val offering: String)

class Offering(val identifier: String, val availablePackages: List<Package>) {
    private fun of(type: PackageType) = availablePackages.firstOrNull { it.packageType == type }
    val monthly: Package? get() = of(PackageType.MONTHLY)
    val threeMonth: Package? get() = of(PackageType.THREE_MONTH)
    val sixMonth: Package? get() = of(PackageType.SIX_MONTH)
    val annual: Package? get() = of(PackageType.ANNUAL)
}

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class Purchases private constructor(private var appUserId: String) {

    fun invalidatePurchaserInfoCache() {}

    internal fun purchaserInfo() = PurchaserInfo(appUserId, EntitlementInfos(standInActiveEntitlements.associateWith {
        EntitlementInfo(it, true, true, "stand_in_product", standInExpirationDate, null)
    }))

    internal fun logIn(appUserID: String) {
        appUserId = appUserID
    }

    companion object {
        var debugLogsEnabled = false

        /** Entitlements the stand-in reports active; empty (unpaid) unless a test sets it. */
        @JvmStatic
        var standInActiveEntitlements: Set<String> = emptySet()

        /** Expiry of the entitlements a test grants. */
        @JvmStatic
        var standInExpirationDate: Date? = null

        /** When a test sets it, reading offerings and purchaser info fails with this message. */
        @JvmStatic
        var standInError: String? = null

        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure() was not called")

        @JvmStatic
        fun configure(context: Context, apiKey: String): Purchases =
            Purchases("\$RCAnonymousID:stand-in").also { instance = it }
    }
}

fun Purchases.getPurchaserInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (PurchaserInfo) -> Unit) {
    Purchases.standInError?.let { return onError(PurchasesError(it)) }
    onSuccess(purchaserInfo())
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    Purchases.standInError?.let { return onError(PurchasesError(it)) }
    val monthly = StoreProduct("premium_monthly", "Premium (monthly)", 1_990_000, "EUR")
    val annual = StoreProduct("premium_annual", "Premium (annual)", 19_990_000, "EUR")
    val offering = Offering("default", listOf(
        Package("\$rc_monthly", PackageType.MONTHLY, monthly, "default"),
        Package("\$rc_annual", PackageType.ANNUAL, annual, "default")
    ))
    onSuccess(Offerings(offering, mapOf(offering.identifier to offering)))
}

fun Purchases.logInWith(appUserID: String, onError: (PurchasesError) -> Unit, onSuccess: (PurchaserInfo, Boolean) -> Unit) {
    logIn(appUserID)
    onSuccess(purchaserInfo(), false)
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (Any, PurchaserInfo) -> Unit
) {
    onError(PurchasesError("Purchase was cancelled."), true)
}
