package storage

import com.google.firebase.firestore.FirebaseFirestore
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions for Firestore, favourites repositories and the stores kept on the device; ApplicationContentProvider starts this module.
 */
object StorageDi {
    private val module = module {
        single { FirebaseFirestore.getInstance() }
    }

    fun getModule(): Module = module
}
