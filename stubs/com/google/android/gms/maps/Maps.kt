// Stand-in for Google Maps (play-services-maps needs Google Play services, which is not here): a map
// fragment whose map is ready at once, and a GoogleMap that keeps its markers, polylines, tile
// overlays, circles, camera and listeners in memory without drawing anything.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    /**
     * Gives an empty FrameLayout, while the real fragment's view holds the rendered map.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)

    companion object {
        @JvmStatic fun newInstance() = SupportMapFragment()
    }
}

class UiSettings {
    var isZoomControlsEnabled = true
    var isCompassEnabled = true
    var isMapToolbarEnabled = true
    var isMyLocationButtonEnabled = true
}

class CameraUpdate internal constructor(internal val apply: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic fun newLatLng(latLng: LatLng) = CameraUpdate { CameraPosition(latLng, it.zoom) }
    @JvmStatic fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }
    /**
     * Centers on the bounds, keeps the current zoom and ignores padding; the real update picks the
     * zoom that fits the bounds inside the padding.
     */
    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { CameraPosition(bounds.center, it.zoom) }
    @JvmStatic fun zoomTo(zoom: Float) = CameraUpdate { CameraPosition(it.target, zoom) }
}

class GoogleMap {
    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    var minZoomLevel = 2f
        private set
    var maxZoomLevel = 21f
        private set
    var mapStyle: MapStyleOptions? = null
        private set
    var isMyLocationEnabled = false
    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()
    val tileOverlays = mutableListOf<TileOverlay>()
    var infoWindowAdapter: InfoWindowAdapter? = null
        private set
    var onInfoWindowClickListener: OnInfoWindowClickListener? = null
        private set

    fun moveCamera(update: CameraUpdate) {
        val moved = update.apply(cameraPosition)
        cameraPosition = CameraPosition(moved.target, moved.zoom.coerceIn(minZoomLevel, maxZoomLevel))
        onCameraMoveListener?.onCameraMove()
        onCameraIdleListener?.onCameraIdle()
    }

    /**
     * Jumps at once, while the real map animates the move over time.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setMinZoomPreference(zoom: Float) { minZoomLevel = zoom }
    fun setMaxZoomPreference(zoom: Float) { maxZoomLevel = zoom }
    /**
     * Stores the style unparsed and always returns true; the real method returns false when the
     * style cannot be parsed.
     */
    fun setMapStyle(style: MapStyleOptions?): Boolean { mapStyle = style; return true }

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers += it }
    fun addPolyline(options: PolylineOptions): Polyline = Polyline(this, options).also { polylines += it }
    fun addTileOverlay(options: TileOverlayOptions): TileOverlay = TileOverlay(this, options).also { tileOverlays += it }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { onInfoWindowClickListener = listener }

    /** Nothing is drawn, so the map counts as loaded at once. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) { callback?.onMapLoaded() }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveListener { fun onCameraMove() }

    val circles = mutableListOf<Circle>()
    private var onCameraIdleListener: OnCameraIdleListener? = null
    private var onCameraMoveListener: OnCameraMoveListener? = null

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { onCameraIdleListener = listener }
    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { onCameraMoveListener = listener }
    fun addCircle(options: CircleOptions): Circle = Circle(this, options).also { circles += it }

    /** The region a 1080 x 1920 px screen shows around the camera at its zoom. */
    val projection: Projection
        get() {
            val lngSpan = 360.0 * 1080 / 256 / Math.pow(2.0, cameraPosition.zoom.toDouble())
            val latSpan = lngSpan * 1920 / 1080 * Math.cos(Math.toRadians(cameraPosition.target.latitude))
            val target = cameraPosition.target
            return Projection(VisibleRegion(LatLngBounds(
                LatLng(target.latitude - latSpan / 2, target.longitude - lngSpan / 2),
                LatLng(target.latitude + latSpan / 2, target.longitude + lngSpan / 2))))
        }
    fun interface OnMapLoadedCallback { fun onMapLoaded() }
}

class Projection(val visibleRegion: VisibleRegion)
