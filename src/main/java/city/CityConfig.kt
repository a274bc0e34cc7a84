package city

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The city the app serves: its name, centre and short label, as Koin properties.
 */
object CityConfig {
    const val CITY_TAG = "city_tag"
    const val CITY_LATITUDE = "city_latitude"
    const val CITY_LONGITUDE = "city_longitude"
    const val CITY_SHORT_LABEL = "city_short_label"

    private val module = module {
    }

    fun buildCityParams(tag: String, latitude: String, longitude: String, shortLabel: String): Map<String, Any> =
        mapOf(CITY_TAG to tag, CITY_LATITUDE to latitude, CITY_LONGITUDE to longitude, CITY_SHORT_LABEL to shortLabel)

    fun getModule(): Module = module
}
