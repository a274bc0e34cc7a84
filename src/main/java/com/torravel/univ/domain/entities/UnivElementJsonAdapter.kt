/*
 * Converts UnivElement to and from JSON under the short keys r, sts and shs, while error messages
 * also name the Kotlin properties route, stops and shapes. Delegate adapters for the route and the
 * two lists come from the Moshi instance at construction. fromJson collects values into nullable
 * locals, skips unknown keys, and builds the element once the object ends. toJson writes all three
 * keys in the fixed order r, sts, shs.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivElement>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list and -1 for any other key, and the when
     * in fromJson depends on that numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "sts", "shs")

    private val routeAdapter: JsonAdapter<UnivRoute> =
        moshi.adapter(UnivRoute::class.java, emptySet(), "route")

    private val stopsAdapter: JsonAdapter<List<UnivStop>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UnivStop::class.java),
            emptySet(), "stops"
        )

    private val shapesAdapter: JsonAdapter<List<UnivShape>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UnivShape::class.java),
            emptySet(), "shapes"
        )

    override fun fromJson(reader: JsonReader): UnivElement {
        var route: UnivRoute? = null
        var stops: List<UnivStop>? = null
        var shapes: List<UnivShape>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws and names both the property and its key, so "r": null is
                // reported as route under r.
                0 ->
                    route = routeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "route", "r", reader
                    )

                1 ->
                    stops = stopsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stops", "sts", reader
                    )

                2 ->
                    shapes = shapesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shapes", "shs", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here rather than while reading, so keys may arrive in any order;
        // an empty object {} fails on route first.
        return UnivElement(
            route = route ?: throw Util.missingProperty("route", "r", reader),
            stops = stops ?: throw Util.missingProperty("stops", "sts", reader),
            shapes = shapes ?: throw Util.missingProperty("shapes", "shs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnivElement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        routeAdapter.toJson(writer, value.route)
        writer.name("sts")
        stopsAdapter.toJson(writer, value.stops)
        writer.name("shs")
        shapesAdapter.toJson(writer, value.shapes)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(").append("UnivElement").append(')') }
}
