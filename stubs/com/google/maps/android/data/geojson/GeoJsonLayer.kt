// Stand-in for android-maps-utils' GeoJsonLayer (it draws on the real play-services-maps GoogleMap,
// which is itself a stand-in here): reads the LineString and MultiLineString geometries of a GeoJSON
// object and adds each to the map as a polyline in the default line style's colour.
package com.google.maps.android.data.geojson

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import org.json.JSONArray
import org.json.JSONObject

class GeoJsonLineStringStyle {
    var color: Int = 0xFF000000.toInt()
}

class GeoJsonLayer(private val map: GoogleMap, private val geoJson: JSONObject) {

    val defaultLineStringStyle = GeoJsonLineStringStyle()

    val polylines = mutableListOf<Polyline>()

    fun addLayerToMap() {
        if (polylines.isNotEmpty()) return
        lines(geoJson).forEach { points ->
            polylines += map.addPolyline(PolylineOptions().addAll(points).color(defaultLineStringStyle.color))
        }
    }

    private fun lines(json: JSONObject): List<List<LatLng>> = when (json.optString("type")) {
        "FeatureCollection" -> json.getJSONArray("features").objects().flatMap { lines(it) }
        "Feature" -> json.optJSONObject("geometry")?.let { lines(it) } ?: emptyList()
        "GeometryCollection" -> json.getJSONArray("geometries").objects().flatMap { lines(it) }
        "LineString" -> listOf(points(json.getJSONArray("coordinates")))
        "MultiLineString" -> json.getJSONArray("coordinates").let { all -> (0 until all.length()).map { points(all.getJSONArray(it)) } }
        else -> emptyList()
    }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    // GeoJSON positions are [longitude, latitude].
    private fun points(coordinates: JSONArray) = (0 until coordinates.length()).map {
        val position = coordinates.getJSONArray(it)
        LatLng(position.getDouble(1), position.getDouble(0))
    }
}
