/*
 * Detail screen state: no data, loading, or success with weather data, location name, user units
 * and the instant used as now.
 */
package app.weather.state

import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.Units
import java.time.Instant

sealed class WeatherDetailState {
    object NoData : WeatherDetailState()

    object Loading : WeatherDetailState()

    data class Success(
        val weatherData: WeatherData,
        val weatherLocationName: String,
        val userUnits: Units,
        val nowInstant: Instant,
    ) : WeatherDetailState()
}
