/*
 * String ids for the Play Store consent dialog, technical report sharing, the URL error and the
 * rating prompt, read through getters rather than constants.
 */
package res

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object PermissionConstants {
    val playStoreConsentMessage: Int get() = R.string.play_store_consent_message
    val positiveButton: Int get() = R.string.positive_button
    val negativeButton: Int get() = R.string.negative_button
    val technicalReportComplement: Int get() = R.string.technical_report_complement
    val shareChooserTitle: Int get() = R.string.share_chooser_title
    val openUrlError: Int get() = R.string.open_url_error
    /**
     * The rating prompt's title and message, and its later and no buttons.
     */
    val rateTitle: Int get() = R.string.rate_title
    val rateMessage: Int get() = R.string.rate_message
    val rateLaterButton: Int get() = R.string.rate_later_button
    val rateNoButton: Int get() = R.string.rate_no_button
}
