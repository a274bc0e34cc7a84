package notifications

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Notifications and their workers; ApplicationContentProvider starts this module.
 */
object NotificationsDi {
    private val module = module {
    }

    fun getModule(): Module = module
}
