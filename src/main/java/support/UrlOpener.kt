/*
 * Opens a URL with an ACTION_VIEW intent and shows a long error toast when no activity can handle
 * it.
 */
package support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import res.PermissionConstants

fun openUrl(activity: AppCompatActivity, url: String) = try {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
} catch (e: ActivityNotFoundException) {
    Toast.makeText(activity, activity.getString(PermissionConstants.openUrlError), Toast.LENGTH_LONG).show()
}
