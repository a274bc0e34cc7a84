package app.di

import app.weather.state.WeatherMapsViewModel
import app.weather.state.WeatherMiniWidgetViewModel
import app.weather.state.WeatherViewModel
import city.CityConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import transit.dependencies.SystemTimeProvider
import transit.dependencies.TimeProvider

/**
 * The app's own definitions: view models, presenters, repositories and providers.
 */
object AppModules {
    const val CONTAINER_BASE_URL = "container_base_url"

    fun buildContainerConfig(baseUrl: String): Map<String, Any> = mapOf(CONTAINER_BASE_URL to baseUrl)

    fun buildModule(): Module = module {
        single<TimeProvider> { SystemTimeProvider() }
        viewModel { WeatherViewModel(get(), getProperty(CityConfig.CITY_TAG), get(), get()) }
        viewModel { WeatherMiniWidgetViewModel(get()) }
        viewModel { WeatherMapsViewModel(get()) }
    }
}
