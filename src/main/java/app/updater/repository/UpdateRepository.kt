package app.updater.repository

import com.alrofen.common.updater.mvp.domain.UpdateOptions
import result.Result

/**
 * Reads the update information published for the app; Err carries why it could not be read.
 */
interface UpdateRepository {
    suspend fun getUpdateOptions(): Result<UpdateOptions, String>
}
