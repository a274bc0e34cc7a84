/*
 * Hosts the weather screen and links it to a rating or update prompt and to notification
 * analytics. onCreate adds the weather fragment once and wires the injected RatingPresenter into
 * an AppUpdatePrompt. It also logs an event when the activity starts from the notification's
 * pending intent, and onNewIntent logs the same event when a single-top instance is reused. Back
 * presses go to the presenter, and the view-interface overrides close the activity, open the store
 * or dismiss the prompt. On finishing, the activity plays the close animation and may start the
 * launcher activity.
 */
package com.torravel.weathersubmodule.lib.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.EventTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.ads.SimpleAdsActivity
import app.weather.forecast.WeatherFragment
import app.logging.LogFacade
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import presentation.RatingPresenter
import app.ui2.AppUpdatePrompt
import app.rating.AskRatingPresenter
import app.rating.BasePresenter
import app.rating.UpdatePresenter
import res.AnimRes
import res.IdRes
import res.LayoutIds

class WeatherHolderActivity : SimpleAdsActivity(), RatingPresenter.RatingView, AskRatingPresenter.AskRatingView {

    private val rateHelper = AppUpdatePrompt()
    /**
     * Koin passes this activity as the presenter's view parameter, and the presenter is resolved
     * lazily on first access.
     */
    val presenter: RatingPresenter by inject { parametersOf(this) }

    companion object {
        private const val EXTRA_FROM_NOTIFICATION = "FROM_NOTIFICATION"
        private const val NOTIFICATION_SECTION = "section_weather_notification"
        /**
         * Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
         * refresh its extras. SINGLE_TOP delivers a tap to onNewIntent when this activity is
         * already on top.
         */
        fun createUpdatePendingIntent(context: Context): PendingIntent {
            val clickIntent = Intent(context, WeatherHolderActivity::class.java)
            clickIntent.putExtra(EXTRA_FROM_NOTIFICATION, true)
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return PendingIntent.getActivity(
                context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        fun launch(context: Context) {
            context.startActivity(Intent(context, WeatherHolderActivity::class.java))
            if(context is AppCompatActivity)
                context.overridePendingTransition(
                    AnimRes.openEnter,
                    AnimRes.openExit
                )
        }
    }


    override fun createAdConfig(): BasePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.weatherHolder)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    IdRes.weatherContainer,
                    WeatherFragment.create(),
                    "WeatherFragment2"
                )
            }
        }
        // This runs on every creation, including recreations, because rateHelper is a new instance
        // for each activity object. Choosing "later" calls back into the presenter.
        setupRateDialog(
            this,
            presenter,
            presenter::onRateLaterPressed
        )
        // A cold start from the notification is counted here, and a warm start is counted in
        // onNewIntent, so each tap logs once.
        intent?.let { intent ->
            if (intent.getBooleanExtra(
                    EXTRA_FROM_NOTIFICATION,
                    false
                )
            ) {
                EventTracker.logEvent(NOTIFICATION_SECTION)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This only inspects the new intent and does not replace getIntent(), so onCreate's check
        // on a later recreation still sees the original intent.
        intent?.let { intent ->
            if (intent.getBooleanExtra(
                    EXTRA_FROM_NOTIFICATION,
                    false
                )
            ) {
                EventTracker.logEvent(NOTIFICATION_SECTION)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // isFinishing tells a real close apart from a plain pause, and only a real close gets the
        // close transition and the launcher check.
        if (isFinishing) {
            overridePendingTransition(
                AnimRes.closeEnter,
                AnimRes.closeExit
            )
            launchMainActivityIfRoot()
        }
    }

    // Starts the package's launcher activity when closing this one would leave the task empty.
    private fun launchMainActivityIfRoot() {
        if (isTaskRoot) {
            try {
                // The first activity that matches ACTION_MAIN in this package is taken. An empty
                // result or an unloadable class throws, and the catch below logs a warning.
                val activityClassName = packageManager.queryIntentActivities(
                    Intent(Intent.ACTION_MAIN)
                        .setPackage(applicationContext.packageName),
                    0
                )[0].activityInfo.name
                val activityClass = Class.forName(activityClassName)
                applicationContext.startActivity(
                    Intent(
                        applicationContext, activityClass
                    ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                LogFacade.logWarning(
                    "Can't find the MAIN activity for package ${applicationContext.packageName}"
                )
            }
        } else {
            LogFacade.logInfo("WeatherHolderActivity is not Task Root")
        }
    }

    override fun finishBackPressed() {
        // This calls the superclass back handling directly, which skips the override below that
        // would send the press to the presenter again.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // No super call is made, so the presenter decides whether the screen closes.
        presenter.onBack()
    }

    fun setupRateDialog(
        context: Context,
        presenter: UpdatePresenter,
        onAskLaterAction: () -> Unit
    ) {
        rateHelper.initialize(context, presenter, onAskLaterAction)
    }

    override fun openAppStore() {
        rateHelper.openAppStore()
    }

    override fun dismiss() {
        rateHelper.dismiss()
    }
}
