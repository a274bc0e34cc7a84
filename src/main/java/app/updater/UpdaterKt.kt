/*
 * Registers the update repository with Koin as one UpdaterServiceImpl built from the Android
 * context and two properties. buildUpdaterParams produces the map under the same keys those
 * properties are read from.
 */
package updater

import app.updater.repository.UpdateRepository
import app.updater.service.UpdaterServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object UpdaterDi {

    private val module = module {

        // getProperty runs when this single is first resolved, so both keys must already be loaded
        // as Koin properties by then.
        single<UpdateRepository> { UpdaterServiceImpl(
            androidContext(),
            updaterBaseUrl = getProperty("updater_base_url"),
            updaterJsonConfigFile = getProperty("updater_json_config_file")) }
    }

    fun buildUpdaterParams(baseUrl: String,
                         updateInfoFile: String): Map<String, String> {

        return mapOf("updater_base_url" to baseUrl,
                     "updater_json_config_file" to updateInfoFile)
    }

    fun getModule(): org.koin.core.module.Module = module
}
