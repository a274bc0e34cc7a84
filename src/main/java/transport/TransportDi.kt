/*
 * Registers three singletons: a named weather tiles client, the weather provider bound under the
 * type app.weather.WeatherProvider, and a bike provider.
 */
package transport

import app.weather.provider.CustomWeatherTilesProvider
import bikedata.BikeProvider
import app.weather.provider.WeatherProvider
import city.CityConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin definitions for Transport: the app's HTTP clients and what talks to its servers; ApplicationContentProvider starts this module.
 */
object TransportDi {
    private val module = module {
        single(named("weather_tiles_client")) { CustomWeatherTilesProvider.createClient(androidContext()) }
        single<app.weather.WeatherProvider> {
            // The city's latitude and longitude come from Koin properties under CityConfig keys;
            // Koin throws if they are missing when this single is first built.
            WeatherProvider(androidContext(), get(), get(named("weather_app_id")),
                getProperty(CityConfig.CITY_LATITUDE), getProperty(CityConfig.CITY_LONGITUDE))
        }
        // The base URL comes from a JVM system property, with DEFAULT_BASE_URL used when it is
        // unset.
        single { BikeProvider(System.getProperty(BikeProvider.BASE_URL_PROPERTY, BikeProvider.DEFAULT_BASE_URL)) }
    }

    fun getModule(): Module = module
}
