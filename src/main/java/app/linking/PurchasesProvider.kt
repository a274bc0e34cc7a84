/*
 * Suspend calls to the purchases service; each returns a Result whose error side is a String.
 */
package app.linking

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchaserInfo
import result.Result

interface PurchasesProvider {
    suspend fun linkSubscription(): Result<LinkStatus, String>
    suspend fun getPurchaserInfoResult(): Result<PurchaserInfo, String>
    suspend fun isAdsFreeUser(): Result<Boolean, String>
    suspend fun getOfferingResult(): Result<Offering, String>
}
