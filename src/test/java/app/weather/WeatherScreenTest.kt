/*
 * Exercises WeatherHolderActivity end to end against the forecast stub: locale units, the error
 * path, the notification switch and its worker, and the link to the companion weather app. Each
 * test opens the screen through WeatherHolderActivity.launch from a plain activity and records
 * both controllers, so closeScreens can destroy them afterwards. Tests that need androidx startup
 * initializers first set up InitializationProvider. WeatherKoin supplies Koin and the stub and
 * closes them when each test body ends.
 */
package app.weather

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.ProgressUpdater
import com.google.common.util.concurrent.Futures
import androidx.work.ForegroundUpdater
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torravel.weathersubmodule.lib.entities.WeatherDataFormatter
import com.torravel.weathersubmodule.domain.entities.Units
import com.torravel.weathersubmodule.lib.ui.WeatherHolderActivity
import com.torravel.weathersubmodule.lib.work.WeatherNotificationWorker
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeatherScreenTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    // Closes the screens, so the process lifecycle is back in the background for the next test class.
    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        // Advances the main looper one second so callbacks posted with a delay during teardown run
        // before the next test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /**
     * launch only records an intent on the plain home activity. That intent is replayed to build
     * the holder, so the screen receives what a real caller would pass.
     */
    private fun openWeatherScreen(): WeatherHolderActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }.get()
        WeatherHolderActivity.launch(home)
        return Robolectric.buildActivity(WeatherHolderActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            .also { screens += it }.get()
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun showsTheForecastInTheLocaleUnits() = WeatherKoin(app).use {
        // Runs the androidx startup initializers registered under this authority, as an app start
        // would.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val screen = openWeatherScreen()
        val temperature = screen.findViewById<TextView>(R.id.tv_current_temperature)
        // Waits until the temperature holds a value; a lone "-°" counts as still empty.
        WeatherKoin.idleUntil { temperature.text.endsWith("°") && temperature.text != "-°" }

        // Fetches the same forecast through Koin's WeatherProvider, so the expected text is
        // formatted from real data with US units, which the en-rUS qualifier selects.
        val forecast = runBlocking { org.koin.core.context.GlobalContext.get().get<WeatherProvider>().fetchWeather() }.let { (it as result.Ok).value }
        assertEquals(WeatherDataFormatter.tempFormatter(forecast.nowData!!.temperature, Units.US), temperature.text.toString())
        // The view with id tv_sunrise is expected to show the city name that WeatherKoin sets.
        assertEquals("Barcelona", screen.findViewById<TextView>(R.id.tv_sunrise).text.toString())
        // Once the banner is laid out, the forecast takes the screen above it: its list has an area on screen.
        WeatherKoin.idleUntil { screen.findViewById<View>(R.id.adsContainer).height > 0 }
        assertTrue(screen.findViewById<View>(R.id.container).getGlobalVisibleRect(android.graphics.Rect()))
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun usUnitsShowTheRainInInches() {
        // 25.4 mm is one inch, so US units give 1.00in.
        assertEquals("1.00in", WeatherDataFormatter.precipitationIntensity(25.4, Units.US))
    }

    /**
     * Latitude 91 lies outside the valid -90..90 range, so the forecast is expected to fail.
     */
    @Test
    fun anErrorClosesTheScreenWithAToast() = WeatherKoin(app, latitude = "91").use {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val screen = openWeatherScreen()
        // Polls until the screen finishes itself, for up to ten seconds.
        WeatherKoin.idleUntil { screen.isFinishing }

        assertEquals(app.getString(R.string.weather_not_available), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theNotificationSwitchSchedulesTheWorkerThatPostsTheNotification() = WeatherKoin(app).use {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val screen = openWeatherScreen()
        val switch = screen.findViewById<SwitchMaterial>(R.id.toggle)
        // The switch stays disabled until the screen has loaded. It starts checked, so the first
        // click turns notifications off and the second turns them back on, which schedules the
        // work anew.
        WeatherKoin.idleUntil { switch.isEnabled }
        switch.performClick()
        WeatherKoin.idleUntil { !switch.isChecked }
        switch.performClick()
        WeatherKoin.idleUntil { switch.isChecked }

        // single() also checks that turning notifications back on left exactly one unique work
        // entry under that name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WeatherNotificationWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The WorkSpec is read on a separate thread because WorkManager's Room database rejects
        // queries on the main thread by default.
        val executor = Executors.newSingleThreadExecutor()
        val spec = executor.submit<androidx.work.impl.model.WorkSpec> {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())
        }.get()
        // Builds the scheduled worker by hand with no-op progress and foreground updaters, so its
        // doWork can run at once instead of waiting for the scheduler.
        val worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, spec.workerClassName,
            WorkerParameters(work.id, spec.input, work.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
                WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() }, ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() })) as WeatherNotificationWorker
        runBlocking { worker.doWork() }

        // Exactly one notification is expected, and it must carry an intent to open when tapped.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertTrue(posted.contentIntent != null)
    }

    @Test
    fun theWeatherAppLinkAsksBeforeTheStoreAndOpensTheAppOnceInstalled() = WeatherKoin(app).use {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val screen = openWeatherScreen()
        // The call-to-action is the parent of the toggle, and its button is the link to the
        // weather app.
        val cta = screen.findViewById<View>(R.id.toggle).parent as View
        WeatherKoin.idleUntil { cta.isShown }
        cta.findViewById<View>(R.id.button).performClick()
        // While the other app is not installed, a click shows a consent dialog. Agreeing opens the
        // app's store page with the weatherfrag referrer.
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.torravel.kissweather&referrer=utm_source%3Dapp%26utm_medium%3Dweatherfrag",
            shadowOf(screen).nextStartedActivity.dataString)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.torravel.kissweather")
        // Installing the package together with a launcher activity for it makes the second click
        // open that app directly, with no dialog.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.torravel.kissweather" })
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.torravel.kissweather"; name = "Main" }
        })
        cta.findViewById<View>(R.id.button).performClick()
        assertEquals("com.torravel.kissweather", shadowOf(screen).nextStartedActivity.component?.packageName)
    }
}
