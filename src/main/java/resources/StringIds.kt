/*
 * Copies the gdpr_ string ids into compile-time constants; each constant name drops the gdpr_
 * prefix, and dataEliminatedMessage also adds Message to gdpr_data_eliminated.
 */
package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The consent screens' strings, by the names the code reads.
 */
object StringIds {
    const val settingsTitle = R.string.gdpr_settings_title
    const val confirmDialogTitle = R.string.gdpr_confirm_dialog_title
    const val confirmDialogMessage = R.string.gdpr_confirm_dialog_message
    const val secondDialogTitle = R.string.gdpr_second_dialog_title
    const val secondDialogMessage = R.string.gdpr_second_dialog_message
    const val positiveButton = R.string.gdpr_positive_button
    const val negativeButton = R.string.gdpr_negative_button
    const val dataEliminatedMessage = R.string.gdpr_data_eliminated
    const val confirmReadPrompt = R.string.gdpr_confirm_read_prompt
}
