/*
 * Runs the request on the IO dispatcher and compares the remote versionCode with the installed
 * long version code. The result is Ok(UpdateOptions), or an Err holding a reason text. Only
 * IOException and JSONException are turned into Err; any other exception leaves the call.
 */
package app.updater.service

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.updater.repository.UpdateRepository
import com.alrofen.common.updater.mvp.domain.UpdateOptions
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import result.Err
import result.Ok
import result.Result

/**
 * Fetches updaterBaseUrl + updaterJsonConfigFile, a JSON object with "versionCode", "versionName"
 * and "url", and offers the update when its versionCode is above the installed one.
 */
class UpdaterServiceImpl(
    private val context: Context,
    private val updaterBaseUrl: String,
    private val updaterJsonConfigFile: String
) : UpdateRepository {

    /**
     * A single client per instance, reused for every check.
     */
    private val client = OkHttpClient()

    /**
     * execute() blocks, so the whole body runs on Dispatchers.IO instead of the caller's thread.
     */
    override suspend fun getUpdateOptions(): Result<UpdateOptions, String> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(updaterBaseUrl + updaterJsonConfigFile).build()
            // use closes the response on every path, including the early Err return.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext Err("HTTP ${response.code}")
                val json = JSONObject(response.body!!.string())
                // For example, remote 120 against installed 118 offers the update; equal codes do
                // not.
                val installed = PackageInfoCompat.getLongVersionCode(
                    context.packageManager.getPackageInfo(context.packageName, 0)
                )
                Ok(UpdateOptions(
                    updateAvailable = json.getLong("versionCode") > installed,
                    versionName = json.getString("versionName"),
                    // The system property "app.storage.url" points the storage URLs at a stand-in server.
                    downloadUrl = json.getString("url").replace(
                        "https://storage.app.example/",
                        System.getProperty("app.storage.url") ?: "https://storage.app.example/"
                    )
                ))
            }
        } catch (e: IOException) {
            // The Err text is the exception's toString: its class name and message.
            Err(e.toString())
        } catch (e: JSONException) {
            Err(e.toString())
        }
    }
}
