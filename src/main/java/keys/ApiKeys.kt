package keys

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The API key of the forecast service, as a Koin property.
 */
object ApiKeys {
    const val API_KEY = "api_key"

    private val module = module {
        single(named("weather_app_id")) { getProperty<String>(API_KEY) }
    }

    fun buildApiKeyParams(apiKey: String): Map<String, Any> = mapOf(API_KEY to apiKey)

    fun getModule(): Module = module
}
