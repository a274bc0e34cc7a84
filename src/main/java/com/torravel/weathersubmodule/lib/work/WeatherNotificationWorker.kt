/*
 * Fetches weather in the background on a fixed period and posts it as a notification. schedule
 * enqueues one unique periodic request every 3 hours, requiring a connection and a battery that is
 * not low, and passes the location name as input. REPLACE lets a new schedule supersede the old
 * one, and cancel removes it by the same unique name. On Ok, each run posts the data with the
 * user's units and the current time; on Err it only logs.
 */
package com.torravel.weathersubmodule.lib.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torravel.weathersubmodule.domain.entities.Units
import transit.dependencies.TimeProvider
import app.weather.forecast.WeatherNotifier
import java.util.concurrent.TimeUnit
import app.logging.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.weather.WeatherProvider
import result.Err
import result.Ok

internal class WeatherNotificationWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(
    context, params
), KoinComponent {
  override suspend fun doWork(): Result {
    // Both dependencies are resolved lazily from Koin inside each run.
    val unitsProvider by inject<WeatherProvider>()
    val lastUpdateProvider by inject<TimeProvider>()
    val result = unitsProvider.fetchWeather()
    if (result is Ok) {
      val data = result.value
      val units: Units = unitsProvider.userUnits()
      val lastUpdate = lastUpdateProvider.now()
      val configuredLocationName: String? = this.inputData.getString(
          locationNameKey
      )
      WeatherNotifier.showNotification(
          applicationContext, data, units, lastUpdate,
          configuredLocationName ?: "-----"
      )
      LogFacade.logInfo("WeatherNotificationWorker success")
    }
    if (result is Err) {
      val error = result.error
      LogFacade.logWarning("WeatherNotificationWorker failed: $error")
    }
    // Success is returned even after an Err, so WorkManager does not retry that run, and the next
    // periodic run is the next attempt.
    return Result.success()
  }


  companion object {
    private const val workerName = "WeatherNotificationWorker"
    /**
     * schedule writes this key and doWork reads it, so both sides must agree on it.
     */
    private val locationNameKey: String get() = "LOCATION_NAME"

    private fun buildPeriodicRequest(locationName: String): PeriodicWorkRequest {
      val constraints =
          Constraints.Builder().setRequiresBatteryNotLow(true).setRequiredNetworkType(
              NetworkType.CONNECTED
          ).build()

      val inputData =
          Data.Builder().putString(
              locationNameKey, locationName
          ).build()

      val request =
          PeriodicWorkRequest.Builder(
              WeatherNotificationWorker::class.java, 3, TimeUnit.HOURS
          ).setInputData(inputData).setConstraints(constraints).addTag(workerName).build()
      return request
    }

    fun cancel(context: Context) {
      WorkManager.getInstance(context).cancelUniqueWork(workerName)
    }
    fun schedule(
        context: Context,
        locationName: String,
    ) {
      WorkManager.getInstance(context).enqueueUniquePeriodicWork(
          workerName,
          ExistingPeriodicWorkPolicy.REPLACE,
          buildPeriodicRequest(locationName)
      )
    }
  }
}
