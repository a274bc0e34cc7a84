package updaterres

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The updater's strings, by the names the code reads.
 */
object UpdaterStrings {
    const val downloadErrorTitle = R.string.updater_download_error_title
    const val downloadErrorMessage = R.string.updater_download_error_message
}
