/*
 * OkHttp interceptor that checks for a network connection. When there is none, it logs the fact
 * and rebuilds the request with FORCE_CACHE so that only the cache can answer. Otherwise the
 * request passes through unchanged.
 */
package app.platform

import android.content.Context
import app.logging.LogFacade
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import support.isNetworkConnected

class OfflineCacheInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        if (!context.isNetworkConnected()) {
            LogFacade.logDebug("OkHttp", "No network available")
            val cacheControl = CacheControl.FORCE_CACHE

            request = request
                    .newBuilder()
                    .cacheControl(cacheControl)
                    .build()
        }

        return chain.proceed(request)
    }
}
