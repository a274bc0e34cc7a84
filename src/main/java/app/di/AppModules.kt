package app.di

import app.config2.AgencyConfigs
import app.route.overlay.AgencyConfigRepository
import app.route.overlay.RouteTripPostersProvider
import app.route.overlay.SollaViaRealTimesImageProvider
import app.route.overlay.SollaViaRealTimesProvider
import app.route.overlay.SollaViaScheduledTimesProvider
import app.route.overlay.StaticDataProvider
import app.route.overlay.TransitServerClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import transit.dependencies.DeviceLocationProvider
import transit.dependencies.LocationProvider
import transit.dependencies.SystemTimeProvider
import transit.dependencies.TimeProvider

/**
 * The app's own definitions: view models, presenters, repositories and providers.
 */
object AppModules {
    const val CONTAINER_BASE_URL = "container_base_url"

    /** The system property container_base_url, where set, points the containers at another server. */
    fun buildContainerConfig(baseUrl: String): Map<String, Any> =
        mapOf(CONTAINER_BASE_URL to System.getProperty(CONTAINER_BASE_URL, baseUrl))

    fun buildModule(): Module = module {
        single<AgencyConfigRepository> { AgencyConfigs() }
        single<LocationProvider> { DeviceLocationProvider(androidContext()) }
        single<TimeProvider> { SystemTimeProvider() }
        single { TransitServerClient(getProperty<String>(CONTAINER_BASE_URL)) }
        single { StaticDataProvider(get(), get(), get()) }
        single { SollaViaScheduledTimesProvider(get(), get(), get()) }
        single { SollaViaRealTimesProvider(get(), get(), get()) }
        single { SollaViaRealTimesImageProvider(get(), get(), get()) }
        single { RouteTripPostersProvider(get(), get()) }
    }
}
