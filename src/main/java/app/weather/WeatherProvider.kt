package app.weather

import com.torravel.weather.domain.entities.WeatherData
import com.torravel.weathersubmodule.domain.entities.Units
import result.Result

/**
 * The forecast for the city and the units the user reads it in.
 */
interface WeatherProvider {
    fun userUnits(): Units
    suspend fun fetchWeather(): Result<WeatherData, String>
}
