/*
 * Shows AdMob banners in SimpleAdsActivity screens by running a price-floor cascade: it requests
 * the ad unit for the highest floor, and each failure retries on the next lower floor until one
 * loads or the list runs out. Configuration is fetched in a main-thread coroutine at start-up and
 * again on every activity resume, and process and activity lifecycle callbacks are registered only
 * if ads are enabled at start-up. The first ads activity to resume starts an initial banner, a
 * cascade and a tick chain built with 20000 ms; each tick starts a new cascade when none is
 * running. One shared AdView is moved into whichever activity has resumed, and the
 * cascadeInProgress flag links the ticks, the listeners and the background handler.
 */
package com.alrofen.ads.lib.dependencies

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import app.ads.SimpleAdsActivity
import app.logging.LogFacade

import bh.q_2

import com.google.ads.mediation.admob.AdMobAdapter

import dh.a_2

import eh.b_2

import adunits.AdUnitIds

import providers.AdsProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import model.AdsConfiguration

import repository.ConfigRepository

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

class AdmobBannerAdsProviderOld(
    private val application: Application,
    private val configRepository: ConfigRepository,
    private val adUnitIds: AdUnitIds
) : AdsProvider, Application.ActivityLifecycleCallbacks, LifecycleObserver, CoroutineScope {
    
    /**
     * True while a cascade request is outstanding. It is set before the first floor load and
     * cleared on a success, on failure of the last floor, or when the app goes to the background,
     * so a tick does not start a second cascade on top of one.
     */
    private var cascadeInProgress = false
    private var timerDisposable: b_2? = null
    /**
     * Set by the coroutine in initBannerAdsProvider before the callbacks are registered, so
     * onTimerTick finds it set; each resume overwrites it.
     */
    private lateinit var savedAdsConfiguration: AdsConfiguration
    private val job = Job()
    
    /**
     * The banner being shown, which may still be loading when it is first attached; each cascade
     * success replaces it.
     */
    private var adView: AdView? = null
    /**
     * Set once the first cascade has started; onAppForegrounded restarts the ticks only after
     * that.
     */
    private var initialized = false
    
    private var currentActivity: SimpleAdsActivity? = null
    
    /**
     * Width passed to AdSize.a for each new AdView, and compared with the activity's own adWidth
     * before attaching.
     */
    private var adWidth = 0

    // Restarts the cascade from the highest floor when it is idle and ads are enabled.
    private fun onTimerTick(l: Long) {
        LogFacade.logDebug(TAG, "TICK")
        
        // Disabled ads take precedence over the other reasons to skip, and the shown banner is
        // also removed.
        if(cascadeInProgress || currentActivity == null || !savedAdsConfiguration.isAdsEnabled) {
            if(!savedAdsConfiguration.isAdsEnabled) {
                LogFacade.logDebug(TAG, "Disposing timerTick")
                timerDisposable?.e();
                currentActivity?.adsContainer?.removeAllViews()
            } else {
                LogFacade.logDebug(TAG, "Not necessary to start cascade")
            }
        } else {
            cascadeInProgress = true
            // Index 0 is the 4.00 floor, the highest.
            loadAdForFloor(0, savedAdsConfiguration)
        }
    }

    /**
     * Attaches only when the activity is not finishing and its width equals the width the banner
     * was built for; for example, a stored width of 320 and an activity width of 360 leave the
     * container untouched.
     */
    private fun attachBannerToCurrentActivity() {
        currentActivity?.let {
            LogFacade.logDebug(TAG, "updateCurrentActivity ${it.localClassName}")
            if (it.adWidth == adWidth && !it.isFinishing) {
                it.adsContainer.removeAllViews()
                // An Android view can have only one parent, so the banner is detached from the
                // previous container first.
                adView?.let { ad ->
                    ad.parent?.let { parent ->
                        (parent as ViewGroup).removeView(ad)
                    }
                    it.adsContainer.addView(adView)
                }
            }
        }
    }

    /**
     * Each callback receives the floor index this listener was built for: onAdFailedToLoad reports
     * failure, and p reports success.
     */
    private fun createAdListener(
        floorIndex: Int,
        onFailureCallback: (floorIndex: Int, error: LoadAdError) -> Unit,
        onSuccessCallBack: (floorIndex: Int) -> Unit
    ) : AdListener {
        return object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                onFailureCallback(floorIndex, error)
            }

            override fun p() {
                onSuccessCallBack(floorIndex)
            }
        }
    }

    /**
     * These loggers only log, so the initial banner's outcome never changes cascadeInProgress.
     */
    private object InitialBannerSuccessLogger {
        fun logSuccess(floorIndex: Int) {
            LogFacade.logDebug(TAG, "Initial Banner success")
        }
    }

    private object InitialBannerErrorLogger {
        fun logError(floorIndex: Int, error: LoadAdError) {
            LogFacade.logDebug(TAG, "Initial Banner error - ${error.a()} - ${error.c()}")
        }
    }

    /**
     * The new view is assigned and attached before it has loaded, so the container is filled while
     * the floor cascade runs.
     */
    private fun loadInitialBanner(adConfiguration: AdsConfiguration) {
        LogFacade.logDebug(TAG, "getInitialBanner")
        val newAdView = AdView(application)
        val adSize = AdSize.a(application, adWidth)
        newAdView.setAdSize(adSize)
        newAdView.setAdUnitId(adUnitIds.initialAdUnitId)

        // Index floors.size - 1 (13, the 0.00 floor) reaches only the loggers, which ignore it.
        val adListenerForInitialBanner = createAdListener(Companion.floors.size - 1,
            InitialBannerErrorLogger::logError, InitialBannerSuccessLogger::logSuccess)

        newAdView.setAdListener(adListenerForInitialBanner)
        val adRequest = buildAdRequest(adConfiguration)
        newAdView.loadAd(adRequest)
        LogFacade.logDebug(TAG, "onAd requesting initial ad with floor 0.00")
        adView = newAdView
        attachBannerToCurrentActivity()
    }


    /**
     * The initial banner and the floor-0 request run side by side; the first cascade success
     * replaces and destroys the initial banner through onSuccess.
     */
    @SuppressLint("CheckResult")
    private fun initCascadeAdView(adConfiguration: AdsConfiguration) {
        LogFacade.logDebug(TAG, "initCascadeAdView")
        cascadeInProgress = true
        loadInitialBanner(adConfiguration)
        initialized = true
        loadAdForFloor(0, adConfiguration)
        startTimerTick()
    }

    /**
     * The entry of floorAdUnitIds at floorIndex is requested, so that list needs at least 14
     * entries, one for each floor. The new view is held only by the listener closures until
     * onSuccess adopts it.
     */
    private fun loadAdForFloor(floorIndex: Int, adConfiguration: AdsConfiguration) {
        LogFacade.logDebug(TAG, "getAdViewForFloorIndex ${floorIndex} ${floors[floorIndex]}}")
        val newAdView = AdView(application)
        val adSize = AdSize.a(application, adWidth)
        newAdView.setAdSize(adSize)
        newAdView.setAdUnitId(adUnitIds.floorAdUnitIds[floorIndex])
        
        val adListenerForThisFloor = createAdListener(
            floorIndex,
            { fIndex, error ->
                newAdView.destroy()
                // The failed view has just been destroyed, and the next floor gets a fresh AdView.
                this.onFailure(fIndex, error, adConfiguration) },
            { fIndex ->
                this.onSuccess(fIndex, newAdView) })
        newAdView.setAdListener(adListenerForThisFloor)
        
        val adRequest = buildAdRequest(adConfiguration)
        newAdView.loadAd(adRequest)
    }

    /**
     * When personalization is off, npa and rdp are set to "1" in the AdMob adapter extras, which
     * AdMob reads as requests for non-personalized ads and restricted data processing.
     */
    private fun buildAdRequest(adConfiguration: AdsConfiguration): AdRequest {
        return if( ! adConfiguration.isPersonalized) {
            val extras = Bundle()
            extras.putString("npa", "1")
            extras.putString("rdp", "1")
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            AdRequest.Builder().build()
        }
    }

    private fun onSuccess(floorIndex: Int, newAdView: AdView) {
        LogFacade.logDebug(TAG, "Cascade success for floor ${floors[floorIndex]}")
        cascadeInProgress = false
        val oldAdView = adView
        adView = newAdView
        attachBannerToCurrentActivity()
        // The identity check keeps the view that was just attached from being destroyed.
        if (oldAdView !== newAdView) {
            oldAdView?.destroy()
        }
    }

    private fun onFailure(floorIndex: Int, error: LoadAdError, adConfiguration: AdsConfiguration) {
        val floor = floors[floorIndex]
        val errorDescription = error.c()
        val errorCode = error.a()
        LogFacade.logDebug(TAG, "Cascade failure for floor $floor - $errorCode - $errorDescription")
        // Steps one floor lower on each failure: a failure at index 12 (0.04) loads index 13
        // (0.00), and a failure at 13 ends the cascade with the previous banner left in place.
        if(floorIndex != floors.size - 1) {
            val fallbackFloorIndex = floorIndex + 1
            loadAdForFloor(fallbackFloorIndex, adConfiguration)
        } else {
            cascadeInProgress = false
        }
    }

    private fun startTimerTick() {
        LogFacade.logDebug(TAG,"initTimerTick")

        timerDisposable?.e()
        // Each value this chain emits is passed on to onTimerTick.
        timerDisposable = q_2.J(20000, TimeUnit.MILLISECONDS)
            .A()
            .y(a_2.a())
            .E{
                onTimerTick(it)
            }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Affects only AdViews created afterwards; the banner already shown keeps its size.
     */
    override fun setAdWidth(width: Int) {
        adWidth = width;
    }

    fun getAdWidth(): Int {
        return adWidth
    }

    override fun initBannerAdsProvider() {
        LogFacade.logDebug(TAG, "initBannerAdsProvider")
        // Lifecycle callbacks are registered only if ads are enabled in this first configuration.
        launch {
            savedAdsConfiguration = configRepository.obtainConfig()
            LogFacade.logDebug(TAG, "Obtained first adsConfiguration: $savedAdsConfiguration")
            if (savedAdsConfiguration.isAdsEnabled) {
                LogFacade.logDebug(TAG, "Show Ads TRUE")
                ProcessLifecycleOwner.get().lifecycle.a(this@AdmobBannerAdsProviderOld)

                application.registerActivityLifecycleCallbacks(
                    this@AdmobBannerAdsProviderOld
                )
            } else {
                LogFacade.logDebug(TAG, "Show Ads False")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LogFacade.logDebug(TAG, "onAppForegrounded")
        // Before the first ads activity resumes, there is no cascade whose ticks could be
        // restarted.
        if (initialized) {
            startTimerTick()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        LogFacade.logDebug(TAG,"onAppBackgrounded")
        timerDisposable?.e()
        timerDisposable = null
        // Clearing the flag lets the first tick after returning start a fresh cascade, even if a
        // request was outstanding when the app went to the background.
        cascadeInProgress = false
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // The configuration is refetched on every resume. The first ads activity starts the
        // cascade, and later ones only receive the shared banner. Any other activity clears
        // currentActivity, so the next ads activity takes the first branch and runs
        // initCascadeAdView again.
        launch {
            savedAdsConfiguration = configRepository.obtainConfig()
            LogFacade.logDebug(TAG, "Updated savedAdsConfiguration $savedAdsConfiguration")
            if(currentActivity == null && activity is SimpleAdsActivity && savedAdsConfiguration.isAdsEnabled) {
                LogFacade.logDebug(TAG,
                    "First onActivityStarted Ads Activity ${activity.localClassName}")
                currentActivity = activity
                setAdWidth(activity.adWidth)
                initCascadeAdView(savedAdsConfiguration)
            } else if (activity is SimpleAdsActivity && savedAdsConfiguration.isAdsEnabled) {
                LogFacade.logDebug(TAG, "New Activity ${activity.localClassName}")
                currentActivity = activity
                attachBannerToCurrentActivity()
            } else if (activity is SimpleAdsActivity && ! savedAdsConfiguration.isAdsEnabled) {
                LogFacade.logDebug(TAG, "Removing Ads from New Activity ${activity.localClassName}")
                activity.adsContainer.removeAllViews()
            } else {
                LogFacade.logDebug(TAG, "Not a SimpleAdsActivity")
                currentActivity = null
            }
        }
    }

    /**
     * Emptying the container frees the banner to be re-parented when the next activity resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity is SimpleAdsActivity) {
            activity.adsContainer.removeAllViews()
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Because of the identity check, destroying an earlier activity does not clear a newer
        // current one.
        if (activity === currentActivity) {
            currentActivity = null
        }
    }


    companion object {

        private const val TAG = "BannerAds"

        // Price floors, highest first; each index has its own ad unit.
        private val floors: List<Double> = listOf(4.00,
            3.00,
            2.00,
            1.50,
            1.00,
            0.70,
            0.50,
            0.35,
            0.20,
            0.10,
            0.08,
            0.06,
            0.04,
            0.00)

        fun getFloors(): List<Double> {
            return floors
        }

    }
}
