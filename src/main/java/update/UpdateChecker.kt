/*
 * Observes the source's update options through the owner's lifecycle; each emitted value that
 * reports an update available shows an indefinite snackbar on the given view naming its version,
 * and the snackbar's action opens the downloader screen with the options' download URL.
 */
package update

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.common.updater.lib.ui.AppDownloaderActivity
import com.google.android.material.snackbar.Snackbar
import updates.UpdateSource

/**
 * Offers an available update in a snackbar on the given view; its action opens the download
 * screen.
 */
class UpdateChecker {
    fun checkForUpdates(context: Context, snackbarRootView: View, source: UpdateSource, owner: LifecycleOwner) {
        // LiveData stops delivering once the owner is destroyed.
        source.updateOptions().observe(owner) { options ->
            if (options.updateAvailable) {
                Snackbar.make(
                    snackbarRootView,
                    context.getString(R.string.updater_update_available, options.versionName),
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(R.string.updater_update_action) {
                    AppDownloaderActivity.start(context, options.downloadUrl)
                }.show()
            }
        }
    }
}
