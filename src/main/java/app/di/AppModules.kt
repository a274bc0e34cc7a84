package app.di

import app.consent2.ConsentGateway
import app.platform.FirebaseAuthenticator2
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import transit.dependencies.Authenticator2
import transit.dependencies.SystemTimeProvider
import transit.dependencies.TimeProvider
import org.koin.dsl.module

/**
 * The app's own definitions: view models, presenters, repositories and providers.
 */
object AppModules {
    const val CONTAINER_BASE_URL = "container_base_url"

    fun buildContainerConfig(baseUrl: String): Map<String, Any> = mapOf(CONTAINER_BASE_URL to baseUrl)

    fun buildModule(): Module = module {
        single<TimeProvider> { SystemTimeProvider() }
        single<Authenticator2> { FirebaseAuthenticator2(androidContext(), get()) }
        factory { ConsentGateway(get(named("GDPR_REMOTE_PROVIDER")), get(named("GDPR_REMOTE_PROVIDER")), get()) }
    }
}
