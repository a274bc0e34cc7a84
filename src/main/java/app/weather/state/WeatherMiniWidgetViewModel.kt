/*
 * Fetches weather once at creation and exposes the result as read-only LiveData for a small
 * widget. State starts as Empty, becomes Success with the data and the provider's user units on an
 * Ok result, and stays or returns to Empty on an Err.
 */
package app.weather.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.Units
import kotlinx.coroutines.launch
import app.weather.WeatherProvider
import result.Err
import result.Ok

class WeatherMiniWidgetViewModel(
    private val weatherProvider: WeatherProvider,
) : ViewModel() {
    private val mutableState = MutableLiveData<WeatherWidgetState>(WeatherWidgetState.Empty)
    val state: LiveData<WeatherWidgetState>
        get() = mutableState

    init {
        updateWeather()
    }

    private fun updateWeather() {
        // Launched in viewModelScope, which runs on the main thread, so setting value directly is
        // allowed.
        viewModelScope.launch {
            when (val result = weatherProvider.fetchWeather()) {
                is Ok -> mutableState.value =
                    WeatherWidgetState.Success(result.value, weatherProvider.userUnits())

                is Err -> mutableState.value = WeatherWidgetState.Empty
            }
        }
    }

    sealed class WeatherWidgetState {
        data class Success(val weatherData: WeatherData, val userUnits: Units) :
            WeatherWidgetState()

        object Empty : WeatherWidgetState()
    }
}
