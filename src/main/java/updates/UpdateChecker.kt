/*
 * Keeps the latest update options in LiveData for observers; nothing is published until
 * fetchUpdates runs from a coroutine.
 */
package updates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.logging.LogFacade
import app.updater.repository.UpdateRepository
import com.alrofen.common.updater.mvp.domain.UpdateOptions
import result.Err
import result.Ok

/**
 * Fetches the update options from the repository and publishes what it read.
 */
class UpdateChecker(private val updateProvider: UpdateRepository) {
    private val options = MutableLiveData<UpdateOptions>()

    fun updateOptions(): LiveData<UpdateOptions> = options

    suspend fun fetchUpdates() {
        // Setting value must happen on the main thread; a failed read only logs a warning and
        // keeps any earlier options.
        when (val result = updateProvider.getUpdateOptions()) {
            is Ok -> options.value = result.value
            is Err -> LogFacade.logWarning(result.error)
        }
    }
}
