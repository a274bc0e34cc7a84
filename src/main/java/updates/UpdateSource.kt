package updates

import androidx.lifecycle.LiveData
import com.alrofen.common.updater.mvp.domain.UpdateOptions

/**
 * Gives the update options found for the app.
 */
interface UpdateSource {
    fun updateOptions(): LiveData<UpdateOptions>
}
