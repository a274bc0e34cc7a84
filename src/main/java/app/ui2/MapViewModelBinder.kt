/*
 * Connects a map fragment to MapCenterLocationViewModel by observing its LiveData with the
 * fragment's view lifecycle owner, so updates stop when the fragment's view is destroyed.
 * Location-enabled changes toggle the my-location layer, new user locations move the camera, and
 * each centerMapState event becomes one UI response: an info dialog, a dialog leading to the app's
 * settings page, a not-found dialog, or a runtime request for fine location permission. bind must
 * be called while the fragment's view exists, since viewLifecycleOwner is read there.
 */
package app.ui2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import events.ObserverAdapter
import resources.PermissionConstants
import viewmodel.composed.MapCenterLocationViewModel
import viewmodel.composed.MapCenterLocationViewModel.MapCenterAction

internal class MapViewModelBinder {
    private lateinit var viewModel: MapCenterLocationViewModel
    fun bind(fragment: Fragment,
             map: GoogleMap,
             viewModel: MapCenterLocationViewModel) {
        this.viewModel = viewModel

        viewModel.userLocationEnabled.observe(fragment.viewLifecycleOwner, Observer { isEnabled ->
            map.isMyLocationEnabled = isEnabled
        })
        // Pans without changing zoom when already close enough, otherwise zooms in as well.
        // Example: at zoom 16 the camera only recenters; at zoom 10 it recenters and jumps to 14.
        viewModel.userLocation.observe(fragment.viewLifecycleOwner, Observer { point ->
            val zoom = map.cameraPosition.zoom
            val loc = LatLng(point.lat, point.lng)
            if (zoom >= FOCUS_ZOOM) {
                map.moveCamera(CameraUpdateFactory.newLatLng(loc))
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, FOCUS_ZOOM))
            }
        })
        viewModel.centerLocation.observe(fragment.viewLifecycleOwner, Observer {})

        viewModel.centerMapState.observe(fragment.viewLifecycleOwner, ObserverAdapter { event ->

            when (event) {
                MapCenterAction.Idle -> {
                    val context = fragment.requireContext()
                    with(MaterialDialog(context)) {
                        message(PermissionConstants.locationIdleMessage)
                        positiveButton(PermissionConstants.accept)
                        cancelable(true)
                        show()
                    }
                }

                // Builds an intent for this app's system details screen, identified by a package
                // URI, where the user can change its permissions.
                MapCenterAction.Loading -> {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", fragment.requireContext().packageName, null)

                    }

                    val context = fragment.requireContext()
                    with(MaterialDialog(context)) {
                        message(PermissionConstants.locationSettingsMessage)
                        cancelable(true)
                        positiveButton(PermissionConstants.openSettings) {
                            // Started from the dialog's own context
                            this.context.startActivity(intent)
                        }
                        negativeButton(PermissionConstants.cancel)
                        show()
                    }
                }

                MapCenterAction.NotFound -> {
                    val context = fragment.requireContext()
                    with(MaterialDialog(context)) {
                        message(PermissionConstants.locationNotFoundMessage)
                        cancelable(true)
                        positiveButton(PermissionConstants.accept)
                        show()
                    }
                }

                // The grant or denial comes back to the fragment's onRequestPermissionsResult with
                // REQUEST_LOCATION_PERMISSION as the request code.
                MapCenterAction.Unavailable -> {
                    with(fragment) {
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            REQUEST_LOCATION_PERMISSION
                        )
                    }
                }
            }.exhaustive
        })
    }

    private companion object MapBinderCompanion {
        /**
         * Zoom level the camera jumps to when a user location arrives while the map is zoomed out
         * further.
         */
        private const val FOCUS_ZOOM = 14.0f
        private const val REQUEST_LOCATION_PERMISSION = 10092
    }
}
