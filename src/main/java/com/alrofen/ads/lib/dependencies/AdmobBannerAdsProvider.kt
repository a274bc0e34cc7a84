/*
 * Loads AdMob anchored adaptive banners and publishes the current banner through a StateFlow.
 * Initialization reads the ads configuration, computes the screen width in dp, registers for
 * process lifecycle events and loads a first banner from the default unit. A cascade then tries
 * floor ad units from highest to lowest and replaces the published banner on the first success.
 * While the app is in the foreground, a ticker rereads the configuration every 20 seconds and
 * either restarts the cascade or stops and clears the banner. All coroutines run on the main
 * dispatcher under one supervisor job, so the mutable fields are touched from the main thread
 * only.
 */
package com.alrofen.ads.lib.dependencies

import adunits.AdUnitIds
import ads.AdsConfiguration
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.logging.LogFacade
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import providers.AdsProvider
import repository.ConfigRepository
import result.Err
import result.Ok
import result.Result

class AdmobBannerAdsProvider(
    private val application: Application,
    private val adsConfigurationProvider: ConfigRepository,
    private val admobBannerAdUnitsConfig: AdUnitIds,
) : AdsProvider, LifecycleObserver, CoroutineScope {

    /**
     * The getter runs on each access, so it reads job after construction even though job is
     * declared below.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * A supervisor job keeps one failed child coroutine from cancelling the ticker or other loads.
     */
    private val job = SupervisorJob()

    /**
     * Assigned inside the initialization coroutine and refreshed on every tick; reading it before
     * the first assignment throws.
     */
    private lateinit var savedAdsConfiguration: AdsConfiguration

    /**
     * Width in dp, passed to the adaptive banner size calculation.
     */
    private var width = 0

    override fun getWidth(): Int {
        return width
    }

    override fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * True while a floor cascade is in flight, so onTick does not start a second one over it.
     */
    private var cascading = false

    /**
     * Incremented by each startTicker call and used only in tick logs to tell sessions apart.
     */
    private var sessionId = 0
    private var tickerJob: Job? = null

    private var initialized = false
    /**
     * Set once the first banner attempt finishes, whether it succeeded or failed; foregrounding
     * restarts the ticker only after that.
     */
    private var bannerReady = false

    /**
     * Null until a load succeeds, and reset to null when ads are turned off.
     */
    private val bannerFlow = MutableStateFlow<AdView?>(null)

    override fun initBannerAdsProvider() {
        initialized = true
        LogFacade.logDebug(tag = "BannerAds", message = "initBannerAdsProvider")
        launch {
            savedAdsConfiguration = adsConfigurationProvider.getAdsConfiguration()
            setWidth(calculateFirstAdWidth())
            LogFacade.logDebug(
                tag = "BannerAds",
                message = "Obtained first adsConfiguration: $savedAdsConfiguration"
            )
            if (savedAdsConfiguration.showAds) {
                // The observer is added only when ads are enabled, so the lifecycle callbacks
                // never fire otherwise.
                ProcessLifecycleOwner.get().lifecycle.addObserver(this@AdmobBannerAdsProvider)
                getFirstBanner()
            } else {
                LogFacade.logDebug(tag = "BannerAds", message = "Show ads false")
            }
        }
    }
    val banners = bannerFlow.asStateFlow()

    /**
     * The index selects both the unit id and the logged floor value. On failure the method calls
     * itself with the next index from a new coroutine, and the cascade ends at the last floor. For
     * example, a failure at index 13 (floor 0.0) sets cascading to false and leaves the current
     * banner in place.
     */
    private fun getAdViewForFloorIndex(floorIndex: Int) {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "getAdViewForFloorIndex $floorIndex ${getFloors()[floorIndex]}}"
        )
        val adView = AdView(application).apply {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(application, getWidth())
            this.adUnitId = admobBannerAdUnitsConfig.floorUnitIds()[floorIndex]
        }
        launch {
            when (val result = loadAd(adView, buildAdRequest())) {
                is Ok -> {
                    LogFacade.logDebug(
                        tag = "BannerAds",
                        message = "Cascade Success for floor ${getFloors()[floorIndex]}",
                    )
                    cascading = false
                    // The new view is published before the old one is destroyed, so the flow never
                    // holds a destroyed view.
                    val previousAdView = bannerFlow.value
                    bannerFlow.value = adView
                    previousAdView?.destroy()
                }
                is Err -> {
                    val loadAdError = result.error
                    LogFacade.logDebug(
                        tag = "BannerAds",
                        message = "Cascade failure for floor ${getFloors()[floorIndex]} - ${loadAdError.code} - ${loadAdError.message}",
                    )
                    // The failed view is released before the next floor is tried.
                    adView.destroy()
                    if (floorIndex != getFloors().lastIndex) {
                        getAdViewForFloorIndex(floorIndex + 1)
                    } else {
                        cascading = false
                    }
                }
            }
        }
    }


    private fun getFirstBanner() {
        LogFacade.logDebug(tag = "BannerAds", message = "getFirstBanner called")
        val adView = AdView(application).apply {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(application, getWidth())
            adUnitId = admobBannerAdUnitsConfig.defaultUnitId()
        }
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "onAd requesting initial ad with floor 0.00",
        )
        launch {
            when (val result = loadAd(adView, buildAdRequest())) {
                is Ok -> {
                    LogFacade.logDebug(
                        tag = "BannerAds",
                        message = "Initial Banner success",
                    )
                    // No earlier banner can exist at this point, so nothing needs destroying.
                    bannerFlow.value = result.value
                }
                is Err -> {
                    val loadAdError = result.error
                    LogFacade.logDebug(
                        tag = "BannerAds",
                        message = "Initial Banner error - ${loadAdError.code} - ${loadAdError.message}",
                    )
                }
            }
            // The cascade and the ticker start whatever the initial load returned.
            bannerReady = true
            initCascade()
            startTicker()
        }
    }

    // Emits an increasing tick count every REFRESH_INTERVAL while the provider scope is active.
    private fun getInfiniteTickerFlow(): Flow<Int> = flow {
        var tickerCount = 0
        // This checks the provider scope. Cancelling tickerJob still ends the loop because delay
        // is cancellable.
        while (this@AdmobBannerAdsProvider.isActive) {
            // The first tick is emitted before any delay, so each ticker start triggers an
            // immediate refresh.
            emit(++tickerCount)
            delay(REFRESH_INTERVAL)
        }
    }

    /**
     * The result is pixels divided by density. For example, 1080 px at density 2.625 gives 411 dp.
     */
    private fun calculateFirstAdWidth(): Int {
        val windowManager =
            application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val widthPixels = outMetrics.widthPixels.toFloat()

        val adWidth = (widthPixels / density).toInt()
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "Calculated First AdWidth: $widthPixels $adWidth"
        )
        return adWidth
    }


    /**
     * Turns the listener callbacks into a suspending result. The coroutine resumes only when the
     * ad loads or fails, and the listener set here replaces any earlier one on that view.
     */
    private suspend fun loadAd(adView: AdView, request: AdRequest): Result<AdView, LoadAdError> =
        suspendCoroutine { continuation ->
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    continuation.resume(Ok(adView))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    continuation.resume(Err(error))
                }
            }
            adView.loadAd(request)
        }

    private fun initCascade() {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "initCascade called"
        )
        cascading = true
        getAdViewForFloorIndex(0)
    }


    private fun onTick(tick: Int) {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "Flow Session $sessionId, Tick $tick"
        )
        // Each tick rereads the configuration, so turning ads off takes effect within one
        // interval.
        launch {
            savedAdsConfiguration = adsConfigurationProvider.getAdsConfiguration()
            when {
                (!cascading) && savedAdsConfiguration.showAds -> {
                    initCascade()
                }
                !savedAdsConfiguration.showAds -> {
                    LogFacade.logDebug(
                        tag = "BannerAds",
                        message = "Removing Banners, showAds = false"
                    )
                    // Stopping the ticker first means no more ticks follow. A later foreground
                    // event restarts it only if the saved configuration shows ads again.
                    stopTicker()
                    // Publishing null tells collectors to remove the banner. The view itself is
                    // not destroyed here.
                    bannerFlow.emit(null)
                }
                else -> {
                    LogFacade.logDebug(
                        tag = "BannerAds",
                        message = "Not necessary to start cascade"
                    )
                }
            }
        }
    }

    private fun startTicker() {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "startTicker called",
        )
        sessionId++
        tickerJob?.cancel()
        tickerJob = launch {
            getInfiniteTickerFlow().collect { onTick(it) }
        }
    }

    private fun stopTicker() {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "stopTicker called"
        )
        tickerJob?.cancel()
    }

    private fun buildAdRequest(): AdRequest {
        // The npa and rdp extras ask AdMob for non-personalized ads and restricted data
        // processing.
        return if (!savedAdsConfiguration.personalizedAds) {
            val extras = Bundle()
            extras.putString("npa", "1")
            extras.putString("rdp", "1")
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            AdRequest.Builder()
                .build()
        }
    }

    /**
     * Driven by the process lifecycle, so this fires when the whole app leaves the foreground, not
     * a single activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "AdmobAdsProvider onAppBackgrounded",
        )
        stopTicker()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LogFacade.logDebug(
            tag = "BannerAds",
            message = "AdmobAdsProvider onAppForegrounded, isInitialized: $initialized",

            )
        // Foreground events that arrive before initBannerAdsProvider has run are ignored.
        if (!initialized) { return }
        if (savedAdsConfiguration.showAds) {
            if (bannerReady) {
                startTicker()
            }
        }
    }

    private companion object {
        /**
         * 20 seconds, in milliseconds.
         */
        const val REFRESH_INTERVAL = 20000L

        /**
         * Floors run in descending order, so the cascade tries the highest floor first. The
         * cascade stops at the last index of this list, and the values themselves appear only in
         * logs.
         */
        private val floors = listOf<Double>(
            4.0, 3.0, 2.0, 1.5, 1.0,
            0.70, 0.50, 0.35, 0.20, 0.10,
            0.08, 0.06, 0.04, 0.0,
        )

        fun getFloors() = floors
    }
}
