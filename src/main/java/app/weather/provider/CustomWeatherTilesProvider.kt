/*
 * Supplies Google Maps weather tiles for one layer type and one timestamp. getTile blocks its
 * calling thread while it gets the latest auth token. It then builds a tile URL, which only exists
 * for zoom 0–10, and sends an authorized GET through the injected OkHttpClient. The response bytes
 * become a 256×256 Tile. Any missing token, missing URL, unsuccessful response, empty body or
 * IOException yields TileProvider.NO_TILE instead. The companion builds a suitable client with a
 * 10 MiB disk cache.
 */
package app.weather.provider

import android.content.Context
import app.logging.LogFacade
import com.torravel.weathersubmodule.domain.entities.MapLayerType
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import result.getOrNull
import transit.dependencies.Authenticator

class CustomWeatherTilesProvider(
    private val client: OkHttpClient,
    private val layerType: MapLayerType,
    private val timestamp: Long,
    private val authenticator: Authenticator,
    private val appId: String
) : TileProvider, CoroutineScope {
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    private val scope: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * The base URL can be overridden by the forecast.service.url system property; zoom 11 and
     * above returns null, which getTile turns into NO_TILE.
     */
    private fun buildTileUrl(x: Int, y: Int, zoom: Int): String? {
        return when (zoom) {
            in 0..10 -> {
                val url =
                    "${System.getProperty("forecast.service.url", "https://api.forecast-service.example")}/weatherTiles?o=${layerType.code}&x=$x&y=$y&z=$zoom&t=$timestamp&appId=$appId"
                LogFacade.logInfo("Tile request = $url")
                return url
            }

            else -> null
        }
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        // runBlocking makes the suspending token lookup synchronous, because getTile must return a
        // Tile directly.
        return runBlocking {
            val authToken = authenticator.getLastTokenResult().getOrNull()
            authToken?.let { token ->
                val tileUrl = buildTileUrl(x, y, zoom)
                tileUrl?.let {
                    val request = Request.Builder()
                        .get()
                        .url(it)
                        .header("Authorization", "Bearer $token")
                        .build()
                    try { FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                        if (response.isSuccessful) {
                            // A non-null cacheResponse means OkHttp answered the request from its
                            // disk cache.
                            if (response.cacheResponse != null) {
                                LogFacade.logInfo("Response is from cache $it")
                            }
                            val image = response.body?.bytes()
                            // The tile is always declared 256×256, whatever the size of the image
                            // actually returned.
                            image?.let { Tile(256, 256, it) } ?: return@runBlocking TileProvider.NO_TILE
                        } else {
                            return@runBlocking TileProvider.NO_TILE
                        }
                    } } catch (e: IOException) { TileProvider.NO_TILE }
                }
                    ?: return@runBlocking TileProvider.NO_TILE
            } ?: return@runBlocking TileProvider.NO_TILE
        }
    }


    companion object TileClientFactory {
        fun createClient(context: Context): OkHttpClient {
            // 10 × 1024 × 1024 = 10,485,760 bytes.
            val cacheSize = 10L * 1024 * 1024 // 10 MiB
            val cache = Cache(File(context.cacheDir, "weatherTilesCache"), cacheSize)
            // With Level.NONE, both logging interceptors log nothing.
            val loggingLevel = HttpLoggingInterceptor.Level.NONE
            return OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                .build()
        }
    }
}
