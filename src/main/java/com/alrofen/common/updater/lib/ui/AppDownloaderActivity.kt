/*
 * Downloads an APK from the URL passed in the starting intent, writes it under filesDir/apk, and
 * installs it through a PackageInstaller session. ProgressInterceptor wraps the network response
 * body so that ProgressListener gets byte counts and moves the progress bar on the UI thread. The
 * call is enqueued through FirebasePerfOkHttpClient. A failure or a non-success HTTP status shows
 * an error dialog after 2 seconds, and its OK button finishes the activity. A successful body is
 * written to the file before installApk runs on the IO dispatcher and hands the result broadcast
 * to UpdateReceiver.
 */
package com.alrofen.common.updater.lib.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.alrofen.common.updater.databinding.ActivityAppDownloaderBinding
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogFacade
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import progress.ResponseBodyWrapper
import updaterres.UpdaterStrings
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt

class AppDownloaderActivity : AppCompatActivity() {

    companion object {
        /**
         * The URL travels as "EXTRA_URL", which onCreate reads with !!, so starting this activity
         * any other way throws.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, AppDownloaderActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            context.startActivity(intent)
        }
    }

    // Wraps the response body so that download progress is reported to the listener
    class ProgressInterceptor(private val progressListener: ProgressListener) : Interceptor {
        /**
         * Responses without a body pass through unchanged; otherwise only the body is replaced,
         * keeping the status and headers.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse = chain.proceed(chain.request())

            val body = originalResponse.body

            return if (body != null) {
                originalResponse.newBuilder().body(ResponseBodyWrapper(body, progressListener)).build()
            } else {
                originalResponse
            }
        }
    }

    /**
     * update is called from the thread reading the body, so the bar change is posted with
     * runOnUiThread.
     */
    class ProgressListener(private val activity: AppDownloaderActivity, private val file: File) :
        ResponseBodyWrapper.ProgressCallback {

        companion object {
            private fun updateProgressOnUi(activity: AppDownloaderActivity, progress: Int) {
                activity.binding.downloadProgress.progress = progress
            }
        }

        override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
            // For example, 512 bytes read of 2048 gives 0.25 × 100, which rounds to 25.
            val progress = (bytesRead.toFloat() / contentLength.toFloat() * 100).roundToInt()

            activity.runOnUiThread {
                updateProgressOnUi(activity, progress)
            }
        }
    }

    /**
     * Assigned in onCreate before the download starts, because ProgressListener reads it through
     * the activity.
     */
    private lateinit var binding: ActivityAppDownloaderBinding

    /**
     * The OK button finishes the activity, ending the update flow.
     */
    private fun showErrorDialog(activity: AppDownloaderActivity) {
        val dialog = MaterialDialog(activity)

        dialog.title(UpdaterStrings.downloadErrorTitle)
        dialog.message(UpdaterStrings.downloadErrorMessage)

        dialog.positiveButton(android.R.string.ok) {
            // Close the activity
            activity.finish()
        }

        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppDownloaderBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.downloaderToolbar)

        val url = intent.getStringExtra("EXTRA_URL")!!

        val basePath = url.split("/")
        val fileName = basePath.last()

        val dir = File(filesDir, "apk")
        // mkdir just returns false when the directory already exists.
        dir.mkdir()

        val outputFile = File(dir, fileName)

        val progressListener = ProgressListener(this, outputFile)

        // Added as a network interceptor, so it wraps the body actually read from the network.
        val client = OkHttpClient.Builder().addNetworkInterceptor(ProgressInterceptor(progressListener)).build()

        val request = Request.Builder().url(url).build()

        val call = client.newCall(request)

        // The callbacks arrive on OkHttp worker threads, not the main thread.
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {

            private fun showErrorDelayed(activity: AppDownloaderActivity) {
                // This is only reached from inside runOnUiThread, so myLooper() is the main looper
                // there.
                Handler(Looper.myLooper()!!).postDelayed({
                    showErrorDialog(activity)
                }, 2000)
            }

            override fun onFailure(call: Call, exception: IOException) {
                LogFacade.logException("Error while downloading apk", exception)

                val activity = this@AppDownloaderActivity
                activity.runOnUiThread {
                    showErrorDelayed(activity)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    // The response is closed before it is sent through onFailure, so a bad status
                    // shows the same delayed error dialog as an I/O failure.
                    onFailure(call, IOException("Unexpected HTTP status ${response.code}"))
                    return
                }
                // use closes the source, and the file is fully written and its sink closed before
                // the install is launched.
                response.body?.source()?.use {
                    outputFile.sink().buffer().use { sink ->
                        sink.writeAll(it)
                    }
                    // Install the downloaded APK
                    lifecycleScope.launch {
                        // launch starts on the main dispatcher, and installApk moves its work to
                        // the IO dispatcher.
                        installApk(outputFile)
                    }
                }
            }
        })
    }

    private suspend fun installApk(file: File) {
        withContext(Dispatchers.IO) {
            // getUriForFile throws unless a FileProvider is registered under the
            // "<packageName>.provider" authority.
            val apkUri = FileProvider.getUriForFile(applicationContext, "$packageName.provider", file)

            val packageInstaller = packageManager.packageInstaller

            contentResolver.openInputStream(apkUri)?.use { input ->
                val apkSize = (apkUri.let { DocumentFile.fromSingleUri(application, it) })?.length() ?: -1L

                val sessionId = packageInstaller.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
                val session: PackageInstaller.Session = packageInstaller.openSession(sessionId)

                session.also {
                    // Writes the whole APK at offset 0 into a session entry named "updateInstall";
                    // fsync makes sure the bytes are persisted before commit.
                    it.openWrite("updateInstall", 0, apkSize).use { output ->
                        // Copy byte-to-byte the apk bytes from the InputStream to the OutputStream
                        input.copyTo(output)

                        // Flush to suffice it has been copied to the session
                        it.fsync(output)
                    }
                }

                val receiver = Intent(application, UpdateReceiver::class.java)
                val pendingIntent =
                    PendingIntent.getBroadcast(application, 13456, receiver, PendingIntent.FLAG_UPDATE_CURRENT)

                // commit hands the session to the installer, which reports its status by
                // broadcasting to UpdateReceiver through the PendingIntent; close releases this
                // process's session handle.
                session.commit(pendingIntent.intentSender)
                session.close()
            }
        }
    }
}
