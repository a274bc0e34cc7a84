/*
 * Draws the user's position on a GoogleMap as two concentric circles and two icon markers.
 * observeLocation stores the map and redraws on each LiveData value while the lifecycle owner is
 * active. drawLocation first removes the shapes from the previous draw, so the map holds only one
 * set at a time.
 */
package app.ui2

import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.resources.Drawables
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class LocationMarkerOverlay {

    private var map: GoogleMap? = null

    private var outerCircle: Circle? = null
    private var innerCircle: Circle? = null
    private var primaryMarker: Marker? = null
    private var secondaryMarker: Marker? = null

    fun observeLocation(map: GoogleMap, userLocationLiveData: LiveData<GeoPoint>, lifecycleOwner: LifecycleOwner) {
        this.map = map
        userLocationLiveData.observe(lifecycleOwner) { drawLocation(it) }
    }

    fun drawLocation(position: GeoPoint) {
        val location = LatLng(position.lat, position.lng)
        // Removing before adding keeps repeated updates from stacking shapes; on the first call
        // all four are null and nothing is removed.
        innerCircle?.remove()
        outerCircle?.remove()
        primaryMarker?.remove()
        secondaryMarker?.remove()

        // Before observeLocation sets map, all four stay null. The two circles differ only in radius:
        // 400.0 versus 800.0.
        innerCircle = map?.addCircle(CircleOptions()
            .center(location)
            .radius(400.0)
            .strokeWidth(10f)
            .strokeColor(Color.parseColor("#80B6B6B6")))
        outerCircle = map?.addCircle(CircleOptions()
            .center(location)
            .radius(800.0)
            .strokeWidth(10f)
            .strokeColor(Color.parseColor("#80B6B6B6")))

        // Both markers sit due north of the position, offset in degrees of latitude. For latitude
        // 10.0 they land at 10.004 and 10.0076 with longitude unchanged, and the 0.5 anchors
        // centre each icon on its point.
        primaryMarker = map?.addMarker(MarkerOptions()
            .position(LatLng(location.latitude + 0.004, location.longitude))
            .icon(BitmapDescriptorFactory.fromResource(Drawables.primaryMarkerIcon))
            .anchor(0.5f, 0.5f))
        secondaryMarker = map?.addMarker(MarkerOptions()
            .position(LatLng(location.latitude + 0.0076, location.longitude))
            .icon(BitmapDescriptorFactory.fromResource(Drawables.secondaryMarkerIcon))
            .anchor(0.5f, 0.5f))

    }
}
