/*
 * Sets up Firebase Remote Config when the object is built, with a 10-second fetch timeout, a
 * one-hour minimum fetch interval and a default map, then starts a fetch-and-activate at once.
 * Each fetch's outcome is passed to onFetchComplete, which only logs it and reads no values.
 * ConfigFetcher callers can start further fetches later.
 */
package app.config2

import app.logging.LogFacade
import app.settings.ConfigFetcher
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigManager : ConfigFetcher {
    private val remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().setFetchTimeoutInSeconds(10L)
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()

        // Defaults and settings are applied as async tasks that are not awaited, so the first
        // fetch may start before they take effect.
        remoteConfig.setDefaultsAsync(buildDefaults())
        remoteConfig.setConfigSettingsAsync(configSettings)
        fetchAndActivate()
    }

    override fun fetchAndActivate() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(::onFetchComplete)
    }

    private fun onFetchComplete(task: Task<Boolean>) {
        when {
            task.isSuccessful -> {
                // On success the Boolean is true only if this call activated newly fetched values.
                LogFacade.logInfo("Remote config fetchAndActivate from server: ${task.result!!}")
            }

            else -> {
                LogFacade.logException("Remote Config fetchAndActivate Failed", task.exception)
            }
        }
    }

    companion object {
        /**
         * These values are served until fetched ones are activated.
         */
        private fun buildDefaults(): Map<String, Any> {
            return mapOf(
                "is_precioluz_button_enabled" to false,
            )
        }
    }
}
