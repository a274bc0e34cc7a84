package app.ui2

import androidx.appcompat.app.AppCompatActivity
import app.resources.PermissionConstants
import app.dialog.c_2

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

    /**
     * initialize must run first. Nothing is shown for an activity that is already finishing.
     */
    fun show() {
        if (!activity.isFinishing) {
            c_2(activity)
                .y(PermissionConstants.loginPromptTitle)
                .o(PermissionConstants.loginPromptMessage)
                .v(PermissionConstants.positiveButton) {
                    // The only button finishes the activity.
                    activity.finish()
                }
                .apply { a(false) }
                .show()
        }
    }

    companion object
}
