package network

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Network state; ApplicationContentProvider starts this module.
 */
object NetworkDi {
    private val module = module {
    }

    fun getModule(): Module = module
}
