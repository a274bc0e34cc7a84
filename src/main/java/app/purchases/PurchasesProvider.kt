/*
 * Connects RevenueCat purchases with Firebase sign-in and a server call that links a subscription
 * to the app. The constructor configures the RevenueCat singleton and adds a Firebase auth
 * listener that logs RevenueCat in under the Firebase uid. The other methods use
 * Purchases.sharedInstance, so they rely on that configure step having run. linkSubscription
 * builds an authorized GET from the authenticator's token and uid and the package's app id, then
 * maps the JSON "message" to a LinkStatus. The remaining methods turn RevenueCat callbacks into
 * suspending Results.
 */
package app.purchases

import android.content.Context
import app.linking.LinkStatus
import app.logging.LogFacade
import result.Err
import result.Ok
import result.Result
import com.github.michaelbull.result.coroutines.binding
import com.alrofen.transit.shared.mvp.domain.entities.apps.CompanyApp
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.getPurchaserInfoWith
import com.revenuecat.purchases.logInWith
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import transit.dependencies.Authenticator

class PurchasesProvider(
  private val appContext: Context,
  publicApiKey: String,
  private val authenticator: Authenticator
) : app.linking.PurchasesProvider {

  /**
   * Built on first use by linkSubscription, with 30-second connect, read and write timeouts.
   */
  private val httpClient by lazy {
    OkHttpClient.Builder().apply {
      val timeout = 30L
      connectTimeout(timeout, TimeUnit.SECONDS)
      readTimeout(timeout, TimeUnit.SECONDS)
      writeTimeout(timeout, TimeUnit.SECONDS)
    }.build()
  }

  init {
    val purchases = Purchases
    purchases.debugLogsEnabled = false
    purchases.configure(appContext, publicApiKey)

    val firebaseAuth = FirebaseAuth.getInstance()
    // When currentUser is null, linkPurchasesUser does nothing, so only signed-in states reach
    // RevenueCat.
    firebaseAuth.addAuthStateListener { auth -> linkPurchasesUser(auth) }
  }

  // Logs the signed-in Firebase user into RevenueCat under the same uid
  private fun linkPurchasesUser(auth: FirebaseAuth) {
    auth.currentUser?.run {
      // A failed login is only logged as a warning, and nothing is retried.
      Purchases.sharedInstance.logInWith(uid, { purchasesError ->
        val message = "Purchases auth linking error: ${purchasesError.message}"
        LogFacade.logWarning(message)
      }, { _, created ->
        LogFacade.logInfo("Purchases auth linking successful for $uid; created = $created")
      })
    }
  }

  override suspend fun linkSubscription(): Result<LinkStatus, String> = withContext(Dispatchers.IO) {
    val purchases = Purchases.sharedInstance
    // Invalidated so the next purchaser info read goes to RevenueCat rather than the cached copy.
    purchases.invalidatePurchaserInfoCache()

    LogFacade.logInfo("Current package; ${appContext.packageName}")

    val requestResult = binding<Request, String> {
      // A failed token makes bind short-circuit the binding, so requestResult becomes an Err
      // carrying the token error and no request is built.
      val token = when (val tokenResult = authenticator.getLastTokenResult()) {
        is result.Ok -> tokenResult.value
        is result.Err -> com.github.michaelbull.result.Err(tokenResult.error).bind()
      }
      val uid = authenticator.getUid()
      val appId = CompanyApp.getCompanyAppByPackage(appContext.packageName).id

      Request.Builder().get()
        .url("${System.getProperty(LINK_URL_PROPERTY) ?: "https://functions.example/"}linkSubscription?appId=$appId&uid=$uid")
        .addHeader("Authorization", "Bearer $token")
        .build()
    }

    when (requestResult) {
      is com.github.michaelbull.result.Ok -> try {
        // execute blocks the thread, which is why the method runs on Dispatchers.IO, and use
        // closes the response.
        httpClient.newCall(requestResult.value).execute().use { response ->
          if (response.isSuccessful) {
            val json = JSONObject(response.body!!.string())
            // A body without a "message" field throws JSONException, which the catch below turns
            // into an Err.
            val message = json.getString("message")
            LogFacade.logInfo(json.toString())
            Ok(LinkStatus.fromId(message))
          } else {
            // Any non-2xx status becomes an Err with the code, and the body is not read.
            Err("Error response code ${response.code}")
          }
        }
      } catch (e: IOException) {
        Err(e.localizedMessage)
      } catch (e: JSONException) {
        Err(e.localizedMessage)
      }
      is com.github.michaelbull.result.Err -> Err(requestResult.error)
    }
  }

  override suspend fun getPurchaserInfoResult(): Result<PurchaserInfo, String> = withContext(context = Dispatchers.IO) {
    // Exactly one of the two callbacks resumes the coroutine with its Err or Ok.
    suspendCoroutine { cont ->
      val purchases = Purchases.sharedInstance
      purchases.getPurchaserInfoWith({ purchasesError ->
        cont.resume(Err(purchasesError.toString()))
      }, { purchaserInfo ->
        cont.resume(Ok(purchaserInfo))
      })
    }
  }

  override suspend fun isAdsFreeUser(): Result<Boolean, String> = withContext(Dispatchers.IO) {
    when (val result = getPurchaserInfoResult()) {
      is Ok -> Ok(result.value.entitlements["ads_free_user"]?.isActive ?: false)
      is Err -> result
    }
  }

  override suspend fun getOfferingResult(): Result<Offering, String> = withContext(context = Dispatchers.IO) {
    suspendCoroutine { cont ->
      val purchases = Purchases.sharedInstance
      purchases.getOfferingsWith({ purchasesError -> cont.resume(Err(purchasesError.toString())) },
        { offerings ->
          val currentOffering = offerings.current
          // A successful fetch that has no current offering is still reported as an Err.
          if (currentOffering != null) {
            cont.resume(Ok(currentOffering))
          } else {
            cont.resume(Err("Current Offering is null"))
          }
        })
    }
  }

  companion object {
    /** The system property that, where set, points the link call at another server. */
    const val LINK_URL_PROPERTY = "app.linking.url"
  }
}
