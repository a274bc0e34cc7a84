package transport

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Transport: the app's HTTP clients and what talks to its servers; ApplicationContentProvider starts this module.
 */
object TransportDi {
    private val module = module {
    }

    fun getModule(): Module = module
}
