// Stand-in for Google Places' autocomplete screen: no Places service exists here, so the screen closes
// at once and the search is reported as cancelled.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var typeFilter: TypeFilter? = null

        fun setTypeFilter(filter: TypeFilter) = apply { typeFilter = filter }

        /**
         * The mode, fields and type filter are never put into the intent, whereas the Places
         * builder carries them to its search screen.
         */
        fun build(activity: Activity): Intent = Intent(activity, AutocompleteActivity::class.java)
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = Place(intent.getStringExtra("id"), intent.getStringExtra("name"))

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status = Status(intent.getIntExtra("status", 8), intent.getStringExtra("message"))
}

class AutocompleteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
