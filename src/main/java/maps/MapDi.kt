package maps

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Maps and the user's location; ApplicationContentProvider starts this module.
 */
object MapDi {
    private val module = module {
    }

    fun getModule(): Module = module
}
