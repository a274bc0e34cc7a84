/*
 * Converts UnivRoute to and from a Moshi JSON object with the keys "t", "i", "h", "c", "n" and
 * "mts". fromJson fills one nullable local per key while it scans, skips unknown keys, and only
 * after endObject checks that all six were present and builds the route. toJson writes all six
 * keys in the same fixed order. The delegate adapters are created once in the constructor and
 * reused on every call.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivRouteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnivRoute>() {
    /**
     * The index of each name here is its branch number in fromJson's when, so reordering this list
     * means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "i", "h", "c", "n", "mts")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(), "type")

    /**
     * One String adapter serves all four string fields, and the name passed is only that of the
     * first field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "agencyAndIdString")

    private val modelTripsAdapter: JsonAdapter<List<UnivModelTrip>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UnivModelTrip::class.java), emptySet(), "modelTrips")

    /**
     * Every field is required and non-null. A JSON null fails inside the loop through
     * unexpectedNull, and an absent key fails after the loop through missingProperty.
     */
    override fun fromJson(reader: JsonReader): UnivRoute {
        var type_: Int? = null
        var agencyAndIdString_: String? = null
        var humanId_: String? = null
        var colorHex_: String? = null
        var name_: String? = null
        var modelTrips_: List<UnivModelTrip>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    type_ = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "t", reader)
                1 ->
                    agencyAndIdString_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("agencyAndIdString", "i", reader)
                2 ->
                    humanId_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humanId", "h", reader)
                3 ->
                    colorHex_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorHex", "c", reader)
                4 ->
                    name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "n", reader)
                // The list elements are decoded by Moshi's adapter for UnivModelTrip, and an empty
                // array is accepted.
                5 ->
                    modelTrips_ = modelTripsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelTrips", "mts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is dropped, including a nested object or array, so reading
                    // continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read is used, because each branch simply
        // reassigns its local.
        return UnivRoute(
            type = type_ ?: throw Util.missingProperty("type", "t", reader),
            agencyAndIdString = agencyAndIdString_ ?: throw Util.missingProperty("agencyAndIdString", "i", reader),
            humanId = humanId_ ?: throw Util.missingProperty("humanId", "h", reader),
            colorHex = colorHex_ ?: throw Util.missingProperty("colorHex", "c", reader),
            name = name_ ?: throw Util.missingProperty("name", "n", reader),
            modelTrips = modelTrips_ ?: throw Util.missingProperty("modelTrips", "mts", reader)
        )
    }

    /**
     * A null route is rejected instead of being written as JSON null, and callers that need null
     * output wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: UnivRoute?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        typeAdapter.toJson(writer, value_.type)
        writer.name("i")
        stringAdapter.toJson(writer, value_.agencyAndIdString)
        writer.name("h")
        stringAdapter.toJson(writer, value_.humanId)
        writer.name("c")
        stringAdapter.toJson(writer, value_.colorHex)
        writer.name("n")
        stringAdapter.toJson(writer, value_.name)
        writer.name("mts")
        modelTripsAdapter.toJson(writer, value_.modelTrips)
        writer.endObject()
    }

    /**
     * Capacity 31 is 21 prefix characters, plus 9 for UnivRoute, plus the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UnivRoute").append(')')
    }
}
