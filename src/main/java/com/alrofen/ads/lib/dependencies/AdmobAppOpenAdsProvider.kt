/*
 * Loads AdMob app-open ads and shows one when the app process comes back to the foreground. init
 * registers activity callbacks that track the current activity, adds a process lifecycle observer
 * whose start event calls showAdIfAvailable, and begins a first load. A load reads the ads
 * configuration on the main dispatcher and stops if ads are off. Otherwise its callback stores the
 * ad together with its load time. Showing needs four things: no ad on screen, a cached ad younger
 * than four hours, more than three hours since the last shown ad, and a known activity; in any
 * other case a fetch is started instead.
 */
package com.alrofen.ads.lib.dependencies

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.logging.LogFacade
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import adunits.AdmobAppOpenAdUnitsConfig
import providers.AdsLocalDataStorageProvider
import providers.AppOpenAdsProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ads.AdsConfiguration
import repository.ConfigRepository
import transit.dependencies.TimeProvider

class AdmobAppOpenAdsProvider(
    private val application: Application,
    private val adsConfigurationProvider: ConfigRepository,
    private val timeProvider: TimeProvider,
    private val adsLocalDataStorageProvider: AdsLocalDataStorageProvider,
    private val admobAppOpenAdUnitsConfig: AdmobAppOpenAdUnitsConfig
) : AppOpenAdsProvider, Application.ActivityLifecycleCallbacks, LifecycleObserver, CoroutineScope {

    companion object {
        private const val debugTag: String = "OpenAppAds"
    }

    /**
     * The SupervisorJob means that one failing launched coroutine does not cancel the others, and
     * Main keeps the launch bodies on the main thread.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun init() {
        LogFacade.logDebug(debugTag, "initOpenAppAdsProvider")
        // Both registrations happen before the first fetch, so foreground and activity events are
        // tracked from init on.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        fetchAppOpenAd()
    }

    /**
     * appOpenAd holds the loaded ad until it is shown, expires or fails to show; isLoading keeps a
     * second request from starting while one is in flight.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAdLoadCallback? = null
    private var isLoading = false

    private fun fetchAppOpenAd() {
        // The early return allows at most one cached ad or pending request at a time.
        if(appOpenAd != null || isLoading){
            if(appOpenAd != null){
                LogFacade.logDebug(debugTag, "fetchAppOpenAd - Already Loaded")
            }else{
                LogFacade.logDebug(debugTag, "fetchAppOpenAd - Request in progress")
            }
            return
        }

        LogFacade.logDebug(debugTag, "fetchAppOpenAd - Starting Request")
        // The flag is set before launch, so a repeat call made before the coroutine runs is
        // rejected. Each exit path resets it: ads off, load failed, or load succeeded.
        isLoading = true
        launch{
            val adsConfiguration = adsConfigurationProvider.getAdsConfiguration()
            if(!adsConfiguration.showAds) {
                LogFacade.logDebug(debugTag, "Not fetching due to showAds = false")
                isLoading = false
                return@launch
            }
            val request = buildAdRequest(adsConfiguration)
            loadCallback = object : AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    LogFacade.logDebug(debugTag, "onAppOpenAdFailedToLoad Error: " + loadAdError.message)
                    isLoading = false
                }
                override fun onAdLoaded(openAppAd: AppOpenAd) {
                    appOpenAd = openAppAd
                    // This stamp is what isAdAvailable measures the four-hour expiry against.
                    lastLoadTime = timeProvider.now().toEpochMilli()
                    isLoading = false
                    LogFacade.logDebug(debugTag, "onAppOpenAdLoaded")
                }
            }
            AppOpenAd.load(
                application.applicationContext,
                admobAppOpenAdUnitsConfig.getAdUnitId(),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
            )
        }

    }

    /**
     * When personalized ads are off, the npa and rdp extras are attached to the AdMob adapter to
     * request non-personalized ads with restricted data processing.
     */
    private fun buildAdRequest(adsConfiguration: AdsConfiguration): AdRequest {
        return if (!adsConfiguration.personalizedAds) {
            val extras = Bundle().apply {
                putString("npa", "1")
                putString("rdp", "1")
            }

            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            AdRequest.Builder().build()
        }
    }

    /**
     * The cooldown is three hours, which is 10,800,000 ms. For example, if the last ad was shown
     * at 1,000,000 and now is 11,000,000, the delta is 10,000,000 and the check fails. The
     * comparison is strictly greater than.
     */
    private fun hasPeriodBetweenAdsReached(): Boolean {
        val period: Long = 3
        val mil_period: Long = period * 3_600_000
        val timeToShowAdWithoutInterval = timeProvider.now().toEpochMilli()
        val adsDelta = timeToShowAdWithoutInterval - adsLocalDataStorageProvider.getLastAdShownTimeMillies()
        val hasPeriodBetweenAdsReached = adsDelta > mil_period
        LogFacade.logDebug(debugTag, "hasPeriodBetweenAdsReached: $period, $adsDelta ms, $hasPeriodBetweenAdsReached")
        return hasPeriodBetweenAdsReached
    }

    private var lastLoadTime: Long = 0
    private var isShowingAd: Boolean = false
    /**
     * This has a side effect: an expired ad is cleared, so the next fetch is not short-circuited
     * by the stale cache. For example, an ad loaded at 0 and checked at 14,400,000 is exactly four
     * hours old and is dropped.
     */
    fun isAdAvailable(): Boolean {
        val nowTimeMilli = timeProvider.now().toEpochMilli()
        val res = appOpenAd != null && wasLoadTimeLessThanHoursAgo(4, lastLoadTime, nowTimeMilli)
        if(!res){
            appOpenAd = null
        }
        return res
    }

    fun showAdIfAvailable() {
        // Short-circuiting means isAdAvailable runs before the cooldown check and can clear a
        // stale ad. If the else branch fetches while a fresh ad is still cached during the
        // cooldown, that call only logs and returns.
        if (!isShowingAd && isAdAvailable() && hasPeriodBetweenAdsReached() && currentActivity != null) {
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Dismissal frees the show flag and preloads the next ad.
                    appOpenAd = null
                    isShowingAd = false
                    LogFacade.logDebug(debugTag, "onAdDismissedFullScreenContent")
                    fetchAppOpenAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    LogFacade.logDebug(debugTag, "onAdFailedToShowFullScreenContent: " + adError.message)
                    appOpenAd = null
                    fetchAppOpenAd()
                }

                override fun onAdShowedFullScreenContent() {
                    // The stored show time starts the three-hour cooldown checked by
                    // hasPeriodBetweenAdsReached.
                    isShowingAd = true
                    adsLocalDataStorageProvider.setLastAdShownTimeMillies(timeProvider.now().toEpochMilli())
                    LogFacade.logDebug(debugTag, "onAdShowedFullScreenContent")
                }
            }
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            // The non-null assertion relies on the currentActivity check in the condition above.
            appOpenAd?.show(currentActivity!!)
        } else {
            fetchAppOpenAd()
        }
    }

    /**
     * The age must be strictly below period hours, so an age exactly equal to the period counts as
     * expired.
     */
    private fun wasLoadTimeLessThanHoursAgo(period: Long, loadTimeMilli : Long, nowTimeMilli : Long): Boolean {
        val mil_period: Long = period * 3_600_000
        val age: Long = nowTimeMilli - loadTimeMilli
        val result = age < mil_period
        LogFacade.logDebug(debugTag, "wasLoadTimeLessThanGivenHoursAgo " + period + ", Ad Age is: " + age  + " ms, " + result)
        return result
    }

    /** ActivityLifecycleCallback methods.  */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    /**
     * Both start and resume record the activity, so it is available for show.
     */
    override fun onActivityStarted(activity: Activity) {
        LogFacade.logDebug(debugTag, "onActivityStarted: " + activity.localClassName)
        currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {
        LogFacade.logDebug(debugTag, "onActivityResumed: " + activity.localClassName)
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * The reference is cleared whenever any activity is destroyed; a later start or resume sets it
     * again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        LogFacade.logDebug(debugTag, "onActivityDestroyed: " + activity.localClassName)
        currentActivity = null
    }

    private var currentActivity: Activity? = null

    /**
     * This is registered on the process lifecycle, so it fires when the app as a whole returns to
     * the foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        LogFacade.logDebug(debugTag, "onAppForeground")
        showAdIfAvailable()
    }
}
