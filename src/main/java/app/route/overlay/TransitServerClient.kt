/*
 * Fetches bytes over OkHttp on the IO dispatcher and parses JSON with Moshi, turning failures into
 * Err messages instead of exceptions. getJson builds on getBytes, so both share the URL building
 * and the handling of HTTP errors.
 */
package app.route.overlay

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import result.Err
import result.Ok
import result.Result

/**
 * Reads the agency containers from the transit server at baseUrl (the Koin property
 * container_base_url). Any failure is an Err with its reason.
 */
class TransitServerClient(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
    private val moshi: Moshi = Moshi.Builder().build()
) {
    suspend fun getBytes(path: String, query: Map<String, String>): Result<ByteArray, String> = withContext(Dispatchers.IO) {
        // addPathSegments splits the path on slashes, so "c/posters/r" adds three segments; each
        // query entry becomes an encoded parameter.
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path)
            .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
        try {
            // use closes the response. A non-2xx code becomes an Err such as "HTTP 404 for" and
            // the path.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) Ok(response.body!!.bytes()) else Err("HTTP ${response.code} for $path")
            }
        } catch (e: IOException) {
            // Connection failures and timeouts, both IOExceptions, become an Err carrying the
            // exception's message.
            Err("Cannot read $path: ${e.message}")
        }
    }

    suspend fun <T> getJson(path: String, query: Map<String, String>, type: Type): Result<T, String> =
        when (val bytes = getBytes(path, query)) {
            is Err -> bytes
            is Ok -> try {
                // The bytes are read as UTF-8. A JSON null parses to null and is reported as an
                // empty answer.
                moshi.adapter<T>(type).fromJson(String(bytes.value))?.let { Ok(it) } ?: Err("Empty answer for $path")
            } catch (e: JsonDataException) {
                // Type mismatches land here, and malformed JSON, which is an IOException, lands in
                // the next branch; any other exception propagates.
                Err("Bad answer for $path: ${e.message}")
            } catch (e: IOException) {
                Err("Bad answer for $path: ${e.message}")
            }
        }
}
