/*
 * A contract with a single init call for app-open ads.
 */
package providers

interface AppOpenAdsProvider {
    fun init()
}
