/*
 * Fetches weather for fixed coordinates over OkHttp and decodes the JSON into WeatherData,
 * reporting every expected failure as an Err string. fetchWeather delegates to getWeatherData,
 * which switches to the IO dispatcher and gets the latest auth token. It then sends an authorized
 * GET built by buildWeatherRequest through a lazily created client. That client has a 1 MiB cache
 * and 30-second timeouts, and it forces cache-only reads when the device is offline. userUnits
 * separately picks a unit system from the device locale's country.
 */
package app.weather.provider

import android.content.Context
import androidx.core.os.ConfigurationCompat
import app.logging.LogFacade
import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.Units
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import result.Err
import result.Ok
import result.Result
import support.isNetworkConnected
import transit.dependencies.Authenticator

class WeatherProvider(
    private val context: Context,
    private val authenticator: Authenticator,
    private val appId: String,
    private val lat: String,
    private val lng: String
) : app.weather.WeatherProvider {
    /**
     * The client and its cache directory are created on the first request, not at construction.
     */
    private val httpClient by lazy {
        // 1 × 1024 × 1024 = 1,048,576 bytes.
        val cacheSize = 1 * 1024 * 1024L

        val cache = Cache(File(context.cacheDir, "weatherCache"), cacheSize)

        val loggingLevel = HttpLoggingInterceptor.Level.NONE

        OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
            .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
            .addInterceptor(object : okhttp3.Interceptor {
                override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
                    var request = chain.request()
                    // Offline: serve cached responses up to 15 minutes stale
                    if (!context.isNetworkConnected()) {
                        LogFacade.logDebug("OkHttp", "Weather, No network available")
                        // onlyIfCached with maxStale 900 seconds means a missing or older cached
                        // entry makes OkHttp return 504, which getWeatherData turns into Err("Api
                        // Error code: 504").
                        val cacheControl = CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(15 * 60, TimeUnit.SECONDS)
                            .build()

                        request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build()
                    }
                    return chain.proceed(request)
                }
            })
            .build()
    }

    override fun userUnits(): Units {
        // Only the first configured locale is considered.
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
        LogFacade.logInfo("Weather, current locale " + locale.country)
        // US maps to US and CA to CA, while GB and UK both map to UK; any other country, such as
        // AU, falls back to SI.
        return when {
            locale.country == "US" -> Units.US
            locale.country == "CA" -> Units.CA
            locale.country == "GB" -> Units.UK
            locale.country == "UK" -> Units.UK
            else -> Units.SI
        }
    }

    override suspend fun fetchWeather(): Result<WeatherData, String> {
        return getWeatherData(lat = lat, lng = lng)
    }

    /**
     * Public so that callers can pass coordinates other than the constructor's lat and lng.
     */
    suspend fun getWeatherData(lat: String, lng: String): Result<WeatherData, String> {
        return withContext(Dispatchers.IO) {
            // A token error is passed through unchanged, and no network call is made.
            when (val authToken = authenticator.getLastTokenResult()) {
                is Ok -> {
                    try {
                        val call =
                            httpClient.newCall(buildWeatherRequest(lat, lng, authToken.value))
                        val response = FirebasePerfOkHttpClient.execute(call)
                        response.use { r ->
                            if (!r.isSuccessful) {
                                LogFacade.logWarning("Api Error code: ${r.code}")
                                return@withContext Err("Api Error code: ${r.code}")
                            }
                            val result = r.body?.string()
                            // A null body and an empty string are both reported as the same Err.
                            if (result.isNullOrEmpty()) {
                                Err("Body is null or empty")
                            } else {
                                // Malformed JSON throws SerializationException, which is not an
                                // IOException and is caught separately below.
                                Ok(Json.decodeFromString<WeatherData>(result))
                            }
                        }
                    } catch (e: IOException) {
                        // IOException covers timeouts and connection failures; other exception
                        // types are not caught here and propagate to the caller.
                        val errorMessage = "getWeatherData error: ${e.localizedMessage}"
                        LogFacade.logException(errorMessage, e)
                        Err(errorMessage)
                    } catch (e: SerializationException) {
                        val errorMessage = "getWeatherData error: ${e.localizedMessage}"
                        LogFacade.logException(errorMessage, e)
                        Err(errorMessage)
                    }
                }

                is Err -> {
                    Err(authToken.error)
                }
            }
        }
    }

    private fun buildWeatherRequest(lat: String, lng: String, authToken: String): Request {
        // The language comes from the JVM default locale, not from the configuration locales used
        // by userUnits, so the two can differ.
        val lang = Locale.getDefault().language
        val url =
            "${System.getProperty("forecast.service.url", "https://api.forecast-service.example")}/weather?lat=$lat&lng=$lng&appId=$appId&lang=$lang"
        return Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $authToken")
            .get()
            .build()
    }
}
