// Stand-in for Google Mobile Ads (AdMob) app-open ads: load succeeds or fails as the request says (see
// com.google.android.gms.ads.AdRequest); show() reports the ad shown and then dismissed.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Shows nothing and posts the dismissal at once; the SDK opens a full-screen ad and reports
     * dismissal when the user closes it.
     */
    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        Handler(Looper.getMainLooper()).post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, loadCallback: AppOpenAdLoadCallback?) {
            Handler(Looper.getMainLooper()).post {
                if (request.fill) loadCallback?.onAdLoaded(AppOpenAd(adUnitId))
                else loadCallback?.onAdFailedToLoad(LoadAdError(3, "No fill."))
            }
        }
    }
}
