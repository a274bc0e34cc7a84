/*
 * Requests one runtime permission, named by the PERMISSION_EXTRA string, and reports the outcome
 * to the callback held by the injected PermissionsViewModel before closing. onCreate either shows
 * a rationale dialog first or launches the system request straight away. Granting calls onGranted.
 * Refusing, cancelling the rationale, or leaving without an answer calls onDenied.
 */
package com.alrofen.transit.shared.lib.ui

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.alrofen.transit.shared.lib.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import transit.dependencies.PermissionsViewModel
import app.logging.LogFacade
import org.koin.android.ext.android.inject
import app.platform.PermissionsPresenter

class PermissionsActivity : AppCompatActivity() {

    private val permissionsViewModel: PermissionsViewModel by inject()
    /**
     * The extra must be present. A missing one throws on first read, which happens in onCreate.
     */
    private val permissionType by lazy { intent.getStringExtra("PERMISSION_EXTRA")!! }

    companion object

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    @StringRes
    private fun getPermissionMessageRes(): Int {
        return when (permissionType) {
            Manifest.permission.CAMERA -> R.string.permission_rationale_camera
            // Fine and coarse location share one rationale text, and any other permission gets the
            // generic one.
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.permission_rationale_location
            else -> R.string.permission_rationale_other
        }
    }

    private fun requestPermission() {
        permissionLauncher.launch(permissionType)
    }

    /**
     * Set before any callback report. onPause runs after finish() with isFinishing true, and this
     * flag stops it from sending a second denial.
     */
    private var resultReported = false

    private fun onPermissionResult(isGranted: Boolean) {
        resultReported = true
        if (isGranted) {
            (permissionsViewModel as PermissionsPresenter).callback?.onGranted()
        } else {
            (permissionsViewModel as PermissionsPresenter).callback?.onDenied()
        }
        finish()
    }

    private fun showRationaleDialog() {
        MaterialAlertDialogBuilder(this)
                .setMessage(getPermissionMessageRes())
                .setPositiveButton(R.string.accept, this::onRationalePositive)
                .setNegativeButton(R.string.cancel, this::onRationaleNegative)
                .show()
    }

    private fun onRationalePositive(dialog: DialogInterface, which: Int) {
        requestPermission()
    }

    private fun onRationaleNegative(dialog: DialogInterface, which: Int) {
        resultReported = true
        (permissionsViewModel as PermissionsPresenter).callback?.onDenied()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        LogFacade.logInfo("PermissionsActivity created")
        // This is true after an earlier refusal that did not select "don't ask again". In that
        // case the dialog explains first, and Accept then launches the request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionType)) {
            showRationaleDialog()
        } else {
            requestPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogFacade.logInfo("PermissionsActivity Destroyed")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogFacade.logInfo("PermissionsActivity OnNewIntent called")
    }

    override fun onPause() {
        super.onPause()
        LogFacade.logInfo("onPause Permissions Activity")
        // Closing without an answer (e.g. back) reports a denial; an answer already reported is not
        // followed by another.
        if (isFinishing && !resultReported) {
            (permissionsViewModel as PermissionsPresenter).callback?.onDenied()
        }
    }

    override fun onResume() {
        super.onResume()
        LogFacade.logInfo("onResume Permissions Activity")
    }

}
