/*
 * Runs the app's screen outside the test build. main passes the chosen activity name to AppStart
 * through a system property and runs AppStart as a JUnit test under Robolectric. AppStart starts
 * local servers and sets the system properties that point the app at them. It then creates the
 * manifest's content providers, starts the activity and runs the main looper for a while. Last, it
 * prints the visible texts of the top window and saves a PNG of it. The properties and providers
 * are set up before the activity is built, so they are in place when its code first runs.
 */
package start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import app.purchases.PurchasesProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import app.ShadowGoogleApiAvailability
import stubs.forecast.ForecastServiceStub
import stubs.linking.LinkServer
import stubs.storage.StorageServer
import transitserver.TransitServer
import stubs.lorlazo.LorlazoServer
import stubs.bike.BikeShareServer

/**
 * The start command (README): starts the app under Robolectric outside `mvn test`. Argument: the
 * activity class to start (default: the manifest's launcher).
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Only the first argument is used; with none the property stays unset and AppStart falls
        // back to the launcher activity.
        args.firstOrNull()?.let { System.setProperty("app.activity", it) }
        val result = JUnitCore.runClasses(AppStart::class.java)
        result.failures.forEach { println(it.trace) }
        // Exits with 0 only when the run passed, after printing the stack trace of each failure.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class AppStart {
    @Test
    fun start() {
        // The stand-in servers, and the settings that point the app at them.
        val storage = StorageServer().start()
        System.setProperty("app.storage.url", storage.baseUrl)
        val forecast = ForecastServiceStub().start()
        System.setProperty("forecast.service.url", forecast.url)
        val linking = LinkServer().start()
        System.setProperty(PurchasesProvider.LINK_URL_PROPERTY, linking.baseUrl)
        val transit = TransitServer().start()
        System.setProperty("container_base_url", transit.baseUrl)
        val lorlazo = LorlazoServer().start()
        System.setProperty("lorlazo.departures.url", lorlazo.departuresUrl)
        System.setProperty("lorlazo.schedule.url", lorlazo.scheduleUrl)
        val bike = BikeShareServer().start()
        System.setProperty("bike.gbfs.url", bike.baseUrl)

        // Android's part: the Application (created by Robolectric), then the manifest's providers.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Builds and creates each content provider the manifest declares, by class name, before
        // any activity starts; a null providers array skips this.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }

        val name = System.getProperty("app.activity")
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        // Lets the screen settle: its loads from the stand-ins answer on other threads.
        repeat(300) {
            // Each round moves the looper clock 10 ms and sleeps 10 ms of real time, so 300 rounds
            // give about 3 s of each for answers from other threads to be posted and run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }

        // A dialog or sheet the screen shows (the consent notice for a new user) is its top window.
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
        println("Screen of $name:")
        printTexts(root)
        // coerceAtLeast(1) keeps createBitmap from throwing on a view not yet laid out, whose
        // width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so its target folder must already exist
        // or opening the stream fails.
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        storage.stop()
        forecast.stop()
        linking.stop()
        transit.stop()
        lorlazo.stop()
        bike.stop()
    }

    /**
     * Walks the tree depth-first in child order and prints each non-blank TextView text, buttons
     * included, indented; a view that is not VISIBLE is skipped with all its children.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
