/*
 * Loads a subscription offering and the user's purchaser info when the view model is created, then
 * publishes one PurchasesState through LiveData. loadData sets Loading and starts
 * getPurchasesDataResult, which fetches both on the IO dispatcher, alongside a one-second delay,
 * then waits for both before publishing. With no active entitlement it offers the annual package
 * plus a non-annual one. With active entitlements it reports the one expiring last. Failures or
 * missing packages yield Unavailable.
 */
package purchases.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import transit.dependencies.Authenticator
import result.Result
import com.github.michaelbull.result.coroutines.binding.binding
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogFacade
import app.linking.PurchasesProvider

typealias PurchasesDataResult = Result<Pair<Offering, PurchaserInfo>, String>

class PurchasesViewModel(
    private val purchasesProvider: PurchasesProvider,
    private val authenticator: Authenticator
) : ViewModel() {
    sealed class PurchasesState {
        object Unavailable : PurchasesState()
        object Loading : PurchasesState()

        data class AvailablePackages(
            val nonAnnualPackage: Package,
            val annualPackage: Package
        ) : PurchasesState()

        data class CurrentPurchaseStatus(
            val entitlementInfo: EntitlementInfo
        ) : PurchasesState()
    }

    // These three fields are written only inside onSuccess, which runs on viewModelScope's main
    // dispatcher.
    private var nonAnnualPackage: Package? = null
    private var annualPackage: Package? = null
    private var activeEntitlement: EntitlementInfo? = null
    // Starting as Loading means observers see the loading state even before init's coroutine
    // begins.
    private val state: MutableLiveData<PurchasesState> = MutableLiveData(PurchasesState.Loading)

    init {
        loadData()
    }

    // Both requests run concurrently via async, so the wait is roughly the slower one. A failed
    // bind() makes the whole binding return that failure instead of a Pair.
    private suspend fun getPurchasesDataResult(): PurchasesDataResult = withContext(Dispatchers.IO) {
        binding {
            val offeringsDeferred = async {
                purchasesProvider.getOfferings().bind()
            }
            val purchaserInfoDeferred = async {
                purchasesProvider.getPurchaserInfo().bind()
            }
            Pair(
                offeringsDeferred.await(),
                purchaserInfoDeferred.await()
            )
        }
    }

    private fun loadData() {
        state.value = PurchasesState.Loading
        viewModelScope.launch {
            // Keeps the loading state for at least one second
            val minWaitingDeferred = async {
                delay(1000)
            }

            // The fetch runs while the delay counts down: a 300 ms fetch still shows Loading for
            // 1000 ms, while a 1500 ms fetch shows it for about 1500 ms.
            val purchasesDataResult = getPurchasesDataResult()
            minWaitingDeferred.await()

            purchasesDataResult
                .onSuccess { (offering, purchaserInfo) ->
                    if (purchaserInfo.entitlements.active.isEmpty()) {
                        annualPackage = offering.annual
                        // Fallback order is monthly, then three-month, then six-month. If all
                        // three are null, nonAnnualPackage is null and the state becomes
                        // Unavailable.
                        nonAnnualPackage = when {
                            offering.monthly != null -> offering.monthly
                            offering.threeMonth != null -> offering.threeMonth
                            else -> offering.sixMonth
                        }

                        // Mutable properties don't smart-cast, so the explicit casts below rely on
                        // this null check.
                        if (nonAnnualPackage != null && annualPackage != null) {
                            state.value = PurchasesState.AvailablePackages(
                                nonAnnualPackage = nonAnnualPackage as Package,
                                annualPackage = annualPackage as Package
                            )
                        } else {
                            LogFacade.logWarning("nonAnnualPackage or annual package is null")
                            state.value = PurchasesState.Unavailable
                        }
                    } else {
                        val activeEntitlements = purchaserInfo.entitlements.active.values
                        // first() cannot throw because this branch runs only when the active map
                        // is non-empty. The fold keeps whichever entitlement expires later, and
                        // any pair with a null date keeps the current pick. Example: expirations
                        // at t=5, t=3, t=9 yield the one at t=9.
                        activeEntitlement = activeEntitlements.fold(activeEntitlements.first()) { mostRecentEntitlement, entitlement ->
                            val mostRecentEntitlementExpirationDate = mostRecentEntitlement.expirationDate
                            val entitlementExpirationDate = entitlement.expirationDate

                            if (mostRecentEntitlementExpirationDate == null || entitlementExpirationDate == null) return@fold mostRecentEntitlement
                            if (entitlementExpirationDate.after(mostRecentEntitlementExpirationDate)) {
                                return@fold entitlement
                            } else {
                                return@fold mostRecentEntitlement
                            }
                        }

                        state.value = PurchasesState.CurrentPurchaseStatus(entitlementInfo = activeEntitlement as EntitlementInfo)
                    }
                }
                .onFailure {
                    minWaitingDeferred.await()
                    // A failure from either request leaves the cached fields unchanged and shows
                    // Unavailable.
                    state.value = PurchasesState.Unavailable
                }
        }
    }
}
