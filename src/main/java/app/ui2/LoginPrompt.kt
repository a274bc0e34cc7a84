/*
 * Shows a login dialog over the activity stored by initialize. The dialog's only button finishes
 * the activity.
 */
package app.ui2

import androidx.appcompat.app.AppCompatActivity
import app.resources.PermissionConstants
import com.afollestad.materialdialogs.MaterialDialog

class LoginPrompt {

    private lateinit var activity: AppCompatActivity
    private lateinit var showLoginAction: () -> Unit
    private lateinit var hideLoginAction: () -> Unit

    fun initialize(
            activity: AppCompatActivity,
            showLoginAction: () -> Unit,
            hideLoginAction: () -> Unit) {
        this.activity = activity
        this.showLoginAction = showLoginAction
        this.hideLoginAction = hideLoginAction
    }

    fun show() {
        // No dialog is built for an activity that is already finishing.
        if (!activity.isFinishing) {
            // cancelable(false) blocks back press and outside touch, so the dialog stays until its
            // button is pressed.
            MaterialDialog(activity)
                .title(PermissionConstants.loginPromptTitle)
                .message(PermissionConstants.loginPromptMessage)
                .positiveButton(PermissionConstants.positiveButton) {
                    activity.finish()
                }
                .apply { cancelable(false) }
                .show()
        }
    }

    companion object
}
