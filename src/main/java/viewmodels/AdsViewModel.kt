package viewmodels

import androidx.lifecycle.ViewModel
import com.alrofen.ads.lib.dependencies.AdmobBannerAdsProvider
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.Flow

/**
 * The banner of a section screen: the process-wide provider starts on the first request and then keeps its
 * banner fresh for the width the screen last asked for.
 */
class AdsViewModel(private val adsProvider: AdmobBannerAdsProvider) : ViewModel() {

    fun adViewFlow(): Flow<AdView?> = adsProvider.banners

    fun loadAds(widthDp: Int) {
        val started = adsProvider.getWidth() != 0
        adsProvider.setWidth(widthDp)
        if (!started) {
            adsProvider.initBannerAdsProvider()
        }
    }
}
