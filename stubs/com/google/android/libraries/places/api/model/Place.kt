// Stand-in for Google Places (a Google service not available here): the place model and type filter
// that the city search asks for. No search service exists, so no place is ever produced.
package com.google.android.libraries.places.api.model

class Place(val id: String?, val name: String?) {
    enum class Field { ID, NAME, LAT_LNG, ADDRESS_COMPONENTS }
}

enum class TypeFilter { CITIES }
