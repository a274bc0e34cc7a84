/*
 * Opens a full-screen Places autocomplete limited to cities, passes the outcome to the listener
 * held by the injected GeocoderViewModel, then closes. onCreate launches the search at once.
 * onActivityResult sends a chosen place to onPlaceSelected and sends errors or a cancel to
 * onSearchError with a message. The view model is cast to GeocoderPlaceSearch to reach that
 * listener, and a null listener means the result is dropped.
 */
package com.alrofen.transit.shared.lib.ui

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import transit.dependencies.GeocoderViewModel
import app.logging.LogFacade
import org.koin.android.ext.android.inject
import app.platform.GeocoderPlaceSearch

class GeocoderActivity : AppCompatActivity() {
    private val geocoderViewModel: GeocoderViewModel by inject()

    companion object {
        // Matches the autocomplete result in onActivityResult. Any other request code goes only to
        // super and leaves the activity open.
        private const val GEOCODE_AUTOCOMPLETE_REQUEST_CODE = 44578
    }

    private fun startPlaceAutocomplete() {
        // Only these fields are filled on the returned Place, so a receiver can rely on name, id,
        // coordinates and address components alone.
        val fields: List<Place.Field> = listOf(Place.Field.NAME, Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        startActivityForResult(Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.CITIES)
                .build(this), GEOCODE_AUTOCOMPLETE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GEOCODE_AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    // getPlaceFromIntent needs the result data, so a null intent is reported as an
                    // error instead.
                    if (data != null) {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        (geocoderViewModel  as GeocoderPlaceSearch).listener?.onPlaceSelected(place)
                    } else {
                        (geocoderViewModel  as GeocoderPlaceSearch).listener?.onSearchError("Unknown error, result OK but data is null")
                    }
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    // The error text prefers the Status message and falls back to fixed strings
                    // when either the data or the message is missing.
                    val errorMessage = if (data != null) {
                        val status: Status = Autocomplete.getStatusFromIntent(data)
                        status.statusMessage ?: "Unknown error, statusMessage is null"
                    } else {
                        "Unknown error, data is null"
                    }
                    (geocoderViewModel  as GeocoderPlaceSearch).listener?.onSearchError(errorMessage)
                }
                // A cancelled search is reported through onSearchError so the listener knows the
                // search ended.
                RESULT_CANCELED -> {
                    (geocoderViewModel  as GeocoderPlaceSearch).listener?.onSearchError("Search cancelled")
                }
            }
            // Finishes for any result code under this request, including codes no branch matches.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches pass through this window, which sets no content view of its own.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        LogFacade.logInfo("GeocoderActivity created")
        startPlaceAutocomplete()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogFacade.logInfo("Geocoder Activity Destroyed")
    }

}
