/*
 * Holds a Geocoder for the given context, created on first use, and an optional listener that is
 * told when a place search starts, fails or selects a place.
 */
package app.platform

import android.content.Context
import android.location.Geocoder
import com.google.android.libraries.places.api.model.Place
import transit.dependencies.GeocoderViewModel

class GeocoderPlaceSearch(private val context: Context) : GeocoderViewModel {
    private val geocoder: Geocoder by lazy { Geocoder(context) }
    var listener: PlaceSearchListener? = null

    interface PlaceSearchListener {
        fun onSearchStarted()
        fun onSearchError(error: String)
        fun onPlaceSelected(place: Place)
    }
}
