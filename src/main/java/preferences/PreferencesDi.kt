package preferences

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for SharedPreferences-backed settings; ApplicationContentProvider starts this module.
 */
object PreferencesDi {
    private val module = module {
    }

    fun getModule(): Module = module
}
