/*
 * Fetches the schedule page for an origin, destination and date over HTTP, parses it with Jsoup
 * and returns the result as a Single. The work runs on the io scheduler and the result is
 * delivered on the main thread. The OkHttp client is built once, on first use, with a disk cache.
 * Network responses are stamped cacheable for a day, and while offline, requests are answered from
 * that cache only.
 */
package app.lorlazo

import android.content.Context
import app.lorlazo.html.LorlazoScheduleParser
import app.lines.ScheduleUrlConfig
import app.logging.LogFacade
import io.reactivex.rxjava3.core.Single
import com.alrofen.transit.lorlazo.mvp.domain.entities.LorlazoScheduledInfoV2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import app.lorlazo.source.ScheduleSource
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.Jsoup
import support.isNetworkConnected

class LorlazoScheduleRepository(context: Context) : ScheduleSource {
    private val client: Lazy<OkHttpClient> = lazy(OkHttpClientProvider(context))

    override fun getSchedule(originId: String, destinationId: String, date: String): Single<LorlazoScheduledInfoV2> =
        Single
            .create<LorlazoScheduledInfoV2> { emitter ->
                val rawHtml = fetchRawHtml(originId, destinationId, date)
                val doc = Jsoup.parse(rawHtml)
                emitter.onSuccess(LorlazoScheduleParser.parseSchedule(doc, originId, destinationId, date))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns null on a non-2xx response or an IOException, and logs the failure in both cases.
     */
    private fun fetchRawHtml(originId: String, destinationId: String, date: String): String? {
        val request: Request = Request.Builder().url(buildUrl(originId, destinationId, date)).build()
        try {
            // execute blocks the calling thread, so it relies on getSchedule subscribing on the io
            // scheduler.
            val exec: Response = getClient().newCall(request).execute()
            // Offline with no cached entry, FORCE_CACHE makes OkHttp return a 504 response rather
            // than throw, so that case takes the warning branch.
            return if (exec.isSuccessful) {
                // string() reads the whole body and closes it.
                exec.body!!.string()
            } else {
                LogFacade.logWarning("getRawHtml not successful")
                // Closing the failed response releases its connection, since its body is never
                // read.
                exec.close()
                null
            }
        } catch (e: IOException) {
            LogFacade.logException("getRawHtml exception", e)
            return null
        }
    }

    /**
     * The ids and date are appended as given: originId 12 and destinationId 34 produce the suffix
     * &o=12&d=34&df= followed by the date and &TXTInfo=.
     */
    private fun buildUrl(originId: String, destinationId: String, date: String) =
        ScheduleUrlConfig.baseUrl() + "&o=" + originId + "&d=" + destinationId + "&df=" + date + "&TXTInfo="

    /**
     * The first call runs OkHttpClientProvider.invoke, and the synchronized lazy delegate keeps
     * returning that same client.
     */
    fun getClient() = client.value

    /**
     * Implements a function type so that an instance can be handed straight to lazy().
     */
    class OkHttpClientProvider(private val context: Context) :
        () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // Both logging interceptors are set to level NONE, so they log nothing.
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

            val networkInterceptor = HttpLoggingInterceptor()
            networkInterceptor.level = HttpLoggingInterceptor.Level.NONE

            
            // The cache holds 10 * 1024 * 1024 = 10,485,760 bytes. The network interceptors run
            // only when a real network call is made. The application interceptors run on every
            // call, before the cache is consulted.
            val clientBuilder = OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "cercaSchedulesCache"), 10L * 1024 * 1024))
                .addNetworkInterceptor(CacheHeaderInterceptor())
                .addInterceptor(CacheFallbackInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(networkInterceptor)

              return clientBuilder.build()
        }

        // Marks network responses as cacheable for one day.
        private class CacheHeaderInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()

                LogFacade.logDebug("OkHttp", "Executing ACTUAL NETWORK call")

                val originalResponse = chain.proceed(originalRequest)

                // Replacing Cache-Control with max-age=86400 (24 hours) lets the cache store the
                // response whatever headers the server sent.
                return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=86400")
                .build()
        }
    }

    // Without a network connection, the request is answered from the cache only.
    private class CacheFallbackInterceptor(private val context: Context) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            // When isNetworkConnected reports false, FORCE_CACHE accepts stale cached entries and
            // skips the network.
            if (!context.isNetworkConnected()) {
                LogFacade.logDebug("OkHttp", "No network available, requesting data from cache")
                val offlineRequest = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
                val response = chain.proceed(offlineRequest)

                LogFacade.logDebug("OkHttp", "Using forced cached response")

                return response
            } else {
                LogFacade.logDebug("OkHttp", "Network is available")
                return chain.proceed(request)
            }
            }
        }
    }
    
    companion object {
        
    }
}
