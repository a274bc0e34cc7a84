package app.resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The start-up prompts' strings, by the names the code reads.
 */
object PermissionConstants {
    const val positiveButton = R.string.main_prompt_positive_button
    const val loginPromptTitle = R.string.main_login_prompt_title
    const val loginPromptMessage = R.string.main_login_prompt_message
    const val playServicesErrorMessage = R.string.main_play_services_error_message
}
