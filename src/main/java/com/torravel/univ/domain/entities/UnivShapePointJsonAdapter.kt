/*
 * Reads and writes UnivShapePoint as a JSON object with t holding lat and g holding lng, both
 * strings. fromJson accepts the keys in any order, ignores other keys, and then requires both.
 * toJson always writes t before g.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Auto-generated Moshi adapter for [UnivShapePoint].
 */
class UnivShapePointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivShapePoint>() {
    /**
     * In fromJson, index 0 maps to t and index 1 maps to g.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "g")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): UnivShapePoint {
        var lat: String? = null
        var lng: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under t or g fails here, before the missing-key check below is
                // reached.
                0 -> lat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "t", reader)
                1 -> lng = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "g", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For an object holding only t with the value "1.5", the loop ends with lng still null, so
        // missingProperty is thrown naming lng and g.
        return UnivShapePoint(
            lat = lat ?: throw Util.missingProperty("lat", "t", reader),
            lng = lng ?: throw Util.missingProperty("lng", "g", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        point: UnivShapePoint?,
    ) {
        // This throws instead of writing a JSON null; wrapping the adapter with nullSafe() is what
        // lets null points be written.
        if (point == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("t")
        stringAdapter.toJson(writer, point.lat)
        writer.name("g")
        stringAdapter.toJson(writer, point.lng)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"UnivShapePoint"})"
}
