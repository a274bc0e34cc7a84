// Stand-in for Google Maps' model classes (play-services-maps needs Google Play services, which is
// not here): positions and bounds with real arithmetic, and the markers, polylines and tile
// overlays a stand-in GoogleMap keeps.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.GoogleMap

data class LatLng(val latitude: Double, val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center: LatLng
        get() {
            val lng = if (southwest.longitude <= northeast.longitude) (southwest.longitude + northeast.longitude) / 2
            else ((southwest.longitude + northeast.longitude + 360) / 2).let { if (it > 180) it - 360 else it }
            return LatLng((southwest.latitude + northeast.latitude) / 2, lng)
        }

    operator fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude && containsLongitude(point.longitude)

    /**
     * Rebuilt from the corners by plain min and max, so a box that crosses 180° turns inside out:
     * southwest 170 and northeast -170 become -170..170, a 340° span. The real method keeps the
     * wrap.
     */
    fun including(point: LatLng): LatLngBounds = Builder().include(southwest).include(northeast).include(point).build()

    private fun containsLongitude(lng: Double) =
        if (southwest.longitude <= northeast.longitude) lng in southwest.longitude..northeast.longitude
        else lng >= southwest.longitude || lng <= northeast.longitude

    class Builder {
        private val points = mutableListOf<LatLng>()
        fun include(point: LatLng) = apply { points += point }
        /**
         * Uses plain minimum and maximum longitudes, so the result never crosses 180°. The real
         * builder extends east or west, whichever gives the smaller box, and may wrap.
         */
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }))
        }
    }
}

data class CameraPosition(val target: LatLng, val zoom: Float)

class BitmapDescriptor internal constructor(val bitmap: Bitmap?, val hue: Float?)

object BitmapDescriptorFactory {
    const val HUE_RED = 0f
    @JvmStatic fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap, null)
    /**
     * Ignores the resource id and gives a descriptor with no bitmap and no hue, while the real
     * factory loads the image.
     */
    @JvmStatic fun fromResource(resourceId: Int) = BitmapDescriptor(null, null)
    @JvmStatic fun defaultMarker() = BitmapDescriptor(null, HUE_RED)
    @JvmStatic fun defaultMarker(hue: Float) = BitmapDescriptor(null, hue)
}

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    var position: LatLng? = null; private set
    var icon: BitmapDescriptor? = null; private set
    var title: String? = null; private set
    var snippet: String? = null; private set
    var anchorU = 0.5f; private set
    var anchorV = 1f; private set
    var isVisible = true; private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
    fun title(text: String?) = apply { title = text }
    fun snippet(text: String?) = apply { snippet = text }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun visible(visible: Boolean) = apply { isVisible = visible }
    var rotation = 0f; private set
    var isFlat = false; private set
    fun rotation(degrees: Float) = apply { rotation = degrees }
    fun flat(flat: Boolean) = apply { isFlat = flat }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = options.position ?: throw IllegalArgumentException("no position")
    var icon: BitmapDescriptor? = options.icon; private set
    var title: String? = options.title
    var snippet: String? = options.snippet
    var isVisible = options.isVisible
    var tag: Any? = null
    var isInfoWindowShown = false; private set

    fun setIcon(descriptor: BitmapDescriptor?) { icon = descriptor }

    /** Builds the window through the map's adapter, as the renderer would, and marks it shown. */
    fun showInfoWindow() {
        map.infoWindowAdapter?.let { it.getInfoWindow(this) ?: it.getInfoContents(this) }
        isInfoWindowShown = true
    }

    fun hideInfoWindow() { isInfoWindowShown = false }

    fun remove() { map.markers.remove(this) }
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color = 0xff000000.toInt(); private set
    var width = 10f; private set

    fun add(vararg latLngs: LatLng) = apply { points += latLngs }
    fun addAll(latLngs: Iterable<LatLng>) = apply { points += latLngs }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
    var isGeodesic = false; private set
    fun geodesic(geodesic: Boolean) = apply { isGeodesic = geodesic }
}

class Polyline internal constructor(private val map: GoogleMap, options: PolylineOptions) {
    var points: List<LatLng> = options.points.toList()
    var color = options.color
    var width = options.width
    fun remove() { map.polylines.remove(this) }
}

class Tile(@JvmField val width: Int, @JvmField val height: Int, @JvmField val data: ByteArray?)

interface TileProvider {
    fun getTile(x: Int, y: Int, zoom: Int): Tile?

    companion object {
        @JvmField val NO_TILE = Tile(-1, -1, null)
    }
}

class TileOverlayOptions {
    var tileProvider: TileProvider? = null; private set
    var isVisible = true; private set
    var transparency = 0f; private set
    var zIndex = 0f; private set
    var fadeIn = true; private set

    fun tileProvider(provider: TileProvider) = apply { tileProvider = provider }
    fun visible(visible: Boolean) = apply { isVisible = visible }
    fun transparency(transparency: Float) = apply { this.transparency = transparency }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun fadeIn(fadeIn: Boolean) = apply { this.fadeIn = fadeIn }
}

class TileOverlay internal constructor(private val map: GoogleMap, options: TileOverlayOptions) {
    val tileProvider = options.tileProvider
    var isVisible = options.isVisible
    var transparency = options.transparency
    var zIndex = options.zIndex
    var fadeIn = options.fadeIn
    /** Nothing is fetched ahead, so there is no cache to clear. */
    fun clearTileCache() {}
    fun remove() { map.tileOverlays.remove(this) }
}

class VisibleRegion(val latLngBounds: LatLngBounds)

class CircleOptions {
    var center: LatLng? = null; private set
    var radius = 0.0; private set
    var strokeColor = 0xff000000.toInt(); private set
    var strokeWidth = 10f; private set
    var fillColor = 0; private set

    fun center(latLng: LatLng) = apply { center = latLng }
    fun radius(meters: Double) = apply { radius = meters }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
    fun fillColor(color: Int) = apply { fillColor = color }
}

class Circle internal constructor(private val map: GoogleMap, options: CircleOptions) {
    val center: LatLng = options.center ?: throw IllegalArgumentException("no center")
    val radius = options.radius
    fun remove() { map.circles.remove(this) }
}
