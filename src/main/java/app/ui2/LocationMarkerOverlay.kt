package app.ui2

import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.resources.Drawables
import com.alrofen.transit.shared.mvp.domain.entities.location.GeoPoint
import com.google.android.gms.maps.model.LatLng
import ta.c_2
import va.b_2
import va.e_2
import va.f_2
import va.i_2
import va.j_2

class LocationMarkerOverlay {

    private var map: c_2? = null

    private var outerCircle: e_2? = null
    private var innerCircle: e_2? = null
    private var primaryMarker: i_2? = null
    private var secondaryMarker: i_2? = null

    fun observeLocation(map: c_2, userLocationLiveData: LiveData<GeoPoint>, lifecycleOwner: LifecycleOwner) {
        this.map = map
        // Every emission redraws; delivery follows the lifecycle of lifecycleOwner.
        userLocationLiveData.observe(lifecycleOwner) { drawLocation(it) }
    }

    fun drawLocation(position: GeoPoint) {
        val location = LatLng(position.lat, position.lng)
        // The first call finds these null and skips them.
        innerCircle?.a()
        outerCircle?.a()
        primaryMarker?.g()
        secondaryMarker?.g()

        // Before observeLocation sets map, all four stay null. The two circles differ only in f0:
        // 400.0 versus 800.0.
        innerCircle = map?.a(f_2()
            .T(location)
            .f0(400.0)
            .h0(10f)
            .g0(Color.parseColor("#80B6B6B6")))
        outerCircle = map?.a(f_2()
            .T(location)
            .f0(800.0)
            .h0(10f)
            .g0(Color.parseColor("#80B6B6B6")))

        // Offsets are latitude degrees north of the point: 0.004 and 0.0076 are about 444 m and
        // 844 m at 111 km per degree.
        primaryMarker = map?.b(j_2()
            .r0(LatLng(location.latitude + 0.004, location.longitude))
            .m0(b_2.c(Drawables.primaryMarkerIcon))
            .V(0.5f, 0.5f))
        secondaryMarker = map?.b(j_2()
            .r0(LatLng(location.latitude + 0.0076, location.longitude))
            .m0(b_2.c(Drawables.secondaryMarkerIcon))
            .V(0.5f, 0.5f))

    }
}
