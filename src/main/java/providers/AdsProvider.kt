/*
 * A contract for banner ads: a stored width and an initialisation call.
 */
package providers

interface AdsProvider {
    fun getWidth(): Int
    fun setWidth(width: Int)
    fun initBannerAdsProvider()
}
