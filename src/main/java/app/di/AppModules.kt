package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's own definitions: view models, presenters, repositories and providers.
 */
object AppModules {
    const val CONTAINER_BASE_URL = "container_base_url"

    fun buildContainerConfig(baseUrl: String): Map<String, Any> = mapOf(CONTAINER_BASE_URL to baseUrl)

    fun buildModule(): Module = module {
    }
}
