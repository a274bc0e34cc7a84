// Stand-in for Google Mobile Ads (AdMob) banners: an AdView that shows a plain placeholder. A load succeeds
// when the request says fill (system property ads.standin.fill, default true, read when the request is built)
// and fails with "No fill" otherwise; results arrive on the main looper as the SDK's callbacks do.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}

class AdRequest private constructor(val fill: Boolean, val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = mutableMapOf<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder = apply {
            extras[adapterClass] = networkExtras
        }

        fun build(): AdRequest =
            AdRequest(System.getProperty("ads.standin.fill", "true").toBoolean(), extras.toMap())
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        requestCount++
        Handler(Looper.getMainLooper()).post {
            if (request.fill) {
                removeAllViews()
                val density = resources.displayMetrics.density
                addView(TextView(context).apply {
                    text = "Ad"
                    gravity = Gravity.CENTER
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.LTGRAY)
                }, LayoutParams(LayoutParams.MATCH_PARENT, ((adSize?.height ?: 50) * density).toInt()))
                adListener?.onAdLoaded()
            } else {
                adListener?.onAdFailedToLoad(LoadAdError(3, "No fill."))
            }
        }
    }

    fun destroy() {
        adListener = null
        removeAllViews()
    }

    companion object {
        /** Ad requests made in this process, so a run can tell whether ads were asked for. */
        @JvmStatic
        var requestCount = 0
    }
}
