/*
 * Checks that Google Play services are usable before continuing. ensurePlayServices runs
 * successAction at once when they are available, or shows the library's error dialog with request
 * code 2015. The host activity must pass results through isResolutionRequest to onActivityResult,
 * which then either continues or gives up. Every failure path shows a toast and finishes the
 * activity.
 */
package app.ui2

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.resources.PermissionConstants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesResolver {

    lateinit var activity: AppCompatActivity
    lateinit var successAction: () -> Unit

    fun initialize(activity: AppCompatActivity, onUserFixedCompatibility: () -> Unit) {
        this.activity = activity
        successAction = onUserFixedCompatibility
    }

    /**
     * A nonzero code ends with successAction only after the resolution result arrives in
     * onActivityResult. If isUserResolvableError rejects the code, the error is shown and the activity finishes.
     */
    fun ensurePlayServices() {
        val api = GoogleApiAvailability.getInstance()
        val resultCode = api.isGooglePlayServicesAvailable(activity)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(resultCode)) {
                // The dialog's outcome comes back to the activity's onActivityResult under
                // REQUEST_RESOLVE_ERROR.
                api.showErrorDialogFragment(activity, resultCode, REQUEST_RESOLVE_ERROR)
            } else {
                showErrorAndFinish()
            }
        } else {
            successAction()
        }
    }

    fun showErrorAndFinish() {
        Toast.makeText(activity, activity.getString(PermissionConstants.playServicesErrorMessage), Toast.LENGTH_LONG).show()
        activity.finish()
    }

    /**
     * data is ignored; any code other than RESULT_OK, including a cancelled dialog, ends the
     * activity.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            successAction()
        } else {
            showErrorAndFinish()
        }
    }

    fun isResolutionRequest(requestCode: Int) = REQUEST_RESOLVE_ERROR == requestCode

    companion object {
        private const val REQUEST_RESOLVE_ERROR = 2015
    }
}
