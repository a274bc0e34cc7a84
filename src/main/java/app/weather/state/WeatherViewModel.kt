/*
 * Backs the weather detail screen. On creation it fetches the weather once and publishes Loading,
 * then either Success or NoData. Success carries the location name, the user's units and the
 * current instant. Only after a successful fetch does it read the notification settings to set the
 * toggle state. Share presses post a Resource-wrapped map event. Toggle presses update the
 * settings, post the new state and send a WidgetAction into a buffered channel that is exposed as
 * a flow, so sends can complete before a collector attaches, up to the buffer's capacity.
 */
package app.weather.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import app.logging.LogFacade
import app.weather.WeatherProvider
import app.weather.NotificationSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import result.Err
import result.Ok
import transit.dependencies.TimeProvider

class WeatherViewModel(
    private val weatherProvider: WeatherProvider,
    private val weatherLocationName: String,
    private val timeProvider: TimeProvider,
    private val weatherSettings: NotificationSettings
) : ViewModel() {

    private val _uiState = MutableLiveData<WeatherDetailState>(WeatherDetailState.Loading)
    val uiState: LiveData<WeatherDetailState> = _uiState

    private val _notificationState = MutableLiveData<NotificationState>(NotificationState.Dismissed)
    val notificationState: LiveData<NotificationState> = _notificationState



    /**
     * Holds a Resource wrapper around each MapEvent, rather than the bare event, so observers can
     * tell one share request from the next.
     */
    private val _shareEvents = MutableLiveData<Resource<MapEvent>>()
    val shareEvents: LiveData<Resource<MapEvent>> = _shareEvents

    private val notificationChannel = Channel<WidgetAction>(Channel.BUFFERED)
    val notificationFlow: Flow<WidgetAction> = notificationChannel.receiveAsFlow()

    init {
        retrieveWeatherData()
    }

    private fun retrieveWeatherData() {
        _uiState.value = WeatherDetailState.Loading

        viewModelScope.launch {
            when (val weatherWrapper = weatherProvider.fetchWeather()) {
                is Ok -> {
                    _uiState.value = WeatherDetailState.Success(
                        weatherData = weatherWrapper.value,
                        weatherLocationName = weatherLocationName,
                        userUnits = weatherProvider.userUnits(),
                        nowInstant = timeProvider.now()
                    )

                    // The notification state is refreshed only on success; after an Err it keeps
                    // its initial Dismissed value.
                    updateNotificationState()
                }

                is Err -> {
                    LogFacade.logWarning("retrieveWeatherData: ${weatherWrapper.error}")
                    _uiState.value = WeatherDetailState.NoData
                }
            }
        }
    }

    private fun updateNotificationState() {
        val isNotificationEnabled = this.weatherSettings.isEnabled()
        when {
            isNotificationEnabled -> {
                // postValue hands the value to the main thread later, so notificationState is not
                // yet updated when this call returns.
                _notificationState.postValue(NotificationState.Enabled(weatherLocationName))
            }

            !isNotificationEnabled -> {
                _notificationState.postValue(NotificationState.Disabled)
            }
        }
    }

    fun onWeatherNotificationHelpPressed() {
        viewModelScope.launch {
            notificationChannel.send(WidgetAction.OpenDetails)
        }
    }

    /**
     * Acts only in the Success state, because coordinates exist only there; during Loading or
     * NoData a press does nothing.
     */
    fun onShareLocationPressed() = when(val value = uiState.value) {
        is WeatherDetailState.Success -> _shareEvents.postValue(Resource(MapEvent.ShowExpandedMap(value.weatherData.latitude, value.weatherData.longitude)))
        else -> {}
    }

    /**
     * The setting is persisted first, then the state is posted, then Dismiss is queued, so a
     * collector that handles Dismiss sees the setting already disabled.
     */
    fun onWeatherNotificationDisabled() {
        this.weatherSettings.disable()
        _notificationState.postValue(NotificationState.Disabled)
        viewModelScope.launch {
            notificationChannel.send(WidgetAction.Dismiss)
        }
    }

    fun onWeatherNotificationEnabled() {
        this.weatherSettings.enable()
        _notificationState.postValue(NotificationState.Enabled(weatherLocationName))
        viewModelScope.launch {
            notificationChannel.send(WidgetAction.Reload)
        }
    }
}
