package storage

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Firestore, favourites repositories and the stores kept on the device; ApplicationContentProvider starts this module.
 */
object StorageDi {
    private val module = module {
    }

    fun getModule(): Module = module
}
