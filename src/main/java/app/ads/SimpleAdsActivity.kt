/*
 * Shows one ad view at a time in a layout container and asks the view model for ads sized to the
 * screen. While the activity is at least STARTED, it collects the view model's ad view flow and
 * swaps each emitted view into the container, or clears the container on null. Every onResume
 * calls loadAds with a width in dp that is computed once and then reused.
 */
package app.ads

import app.ui.BaseActivity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import app.logging.LogFacade
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rating.BasePresenter
import viewmodels.AdsViewModel

abstract class SimpleAdsActivity : BaseActivity() {

    private val viewModel: AdsViewModel by viewModel()

    /**
     * The container is found by resource name on first access, so the content view must already be
     * set by then.
     */
    open val adsContainer by lazy {
        findViewById<FrameLayout>(resources.getIdentifier("adsContainer", "id", packageName))
    }

    open val adWidth by lazy {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Fall back to the screen width while the container has not been laid out yet
        var adWidthPixels = adsContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Pixels are turned into dp and truncated: for example, a 1080 px screen at density 2.625
        // gives 411.
        val adWidth = (adWidthPixels / density).toInt()
        LogFacade.logInfo("Calculated AdWidth: $adWidthPixels $adWidth")
        adWidth
    }

    override fun onAdsLoaded() = Unit

    override fun createAdConfig(): BasePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on the next start, so views are only
            // attached while the activity is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.adViewFlow().collect { adView ->
                    LogFacade.logInfo("Collected AdView")
                    if (adView == null) {
                        LogFacade.logInfo("Collected AdView is null")
                        adsContainer.removeAllViews()
                        return@collect
                    }
                    // A view can have only one parent, and addView throws if it still has one, so
                    // it is detached first.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adsContainer.removeAllViews()
                    adsContainer.addView(adView)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.loadAds(adWidth)
    }
}
