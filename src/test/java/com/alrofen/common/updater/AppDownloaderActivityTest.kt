/*
 * Runs AppDownloaderActivity against a local storage stub. The URL goes in the EXTRA_URL extra,
 * and the file lands under filesDir/apk with the same name. One test waits for the whole file and
 * full progress. The other asks for a file the stub lacks, waits for the error dialog, and checks
 * that no file is left behind.
 */
package com.alrofen.common.updater

import android.content.Intent
import android.os.Looper
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.common.updater.lib.ui.AppDownloaderActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.storage.StorageServer

@RunWith(RobolectricTestRunner::class)
class AppDownloaderActivityTest {
    private val server = StorageServer().start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun downloadsTheOfferedFileWithProgress() {
        val url = server.baseUrl + "updater/barcelona_mbrb.apk"
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppDownloaderActivity::class.java)
            .putExtra("EXTRA_URL", url)
        val activity = Robolectric.buildActivity(AppDownloaderActivity::class.java, intent).setup().get()
        val file = File(activity.filesDir, "apk/barcelona_mbrb.apk")
        // The same file the stub serves, read from a path relative to the working directory.
        val expected = File("stubs/storage/files/updater/barcelona_mbrb.apk").readText()

        val deadline = System.currentTimeMillis() + 10_000
        // The file can exist before it is fully written, so the loop waits for the full content,
        // polling every 50 ms for up to 10 s.
        while ((!file.exists() || file.readText() != expected) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more pass, so progress posted after the last write reaches the bar.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(expected, file.readText())
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.downloadProgress).progress)
    }

    @Test
    fun aMissingFileShowsTheErrorAndKeepsNoApk() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppDownloaderActivity::class.java)
            .putExtra("EXTRA_URL", server.baseUrl + "updater/missing.apk")
        val activity = Robolectric.buildActivity(AppDownloaderActivity::class.java, intent).setup().get()

        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // idleFor also moves the looper clock on by 500 ms, so delayed tasks run too, which
            // idle() alone would not do.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(File(activity.filesDir, "apk/missing.apk").exists())
    }
}
