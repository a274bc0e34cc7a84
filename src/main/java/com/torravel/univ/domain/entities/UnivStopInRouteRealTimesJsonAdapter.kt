/*
 * Converts UnivStopInRouteRealTimes to and from a JSON object whose "r" and "h" keys hold strings
 * and whose "l" key holds a list of Long arrival values. The reader loop fills three nullable
 * locals by key index, skips unknown keys, and then builds the object only if every local was set.
 * toJson writes r, h, l in that fixed order and rejects a null value.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivStopInRouteRealTimesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivStopInRouteRealTimes>() {
    /**
     * The order of this table defines the indexes 0 to 2 that the when branches in fromJson match
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "h", "l")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "routeAgencyAndIdString")

    /**
     * javaObjectType asks for the boxed Long element type, because a generic List cannot hold
     * primitive longs.
     */
    private val listAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "arrivalTimeSecondsList")

    public override fun fromJson(reader: JsonReader): UnivStopInRouteRealTimes {
        var routeAgencyAndIdString: String? = null
        var head: String? = null
        var arrivalTimeSecondsList: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1. A key seen twice keeps its last value, and an explicit null
            // throws unexpectedNull naming both the property and the key.
            when (reader.selectName(options)) {
                0 -> routeAgencyAndIdString = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("routeAgencyAndIdString",
                    "r", reader)

                1 -> head = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("head", "h",
                    reader)

                2 -> arrivalTimeSecondsList = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("arrivalTimeSecondsList", "l", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty, checked in the order r, h, l.
        return UnivStopInRouteRealTimes(
            routeAgencyAndIdString = routeAgencyAndIdString ?: throw
                    Util.missingProperty("routeAgencyAndIdString", "r", reader),
            head = head ?: throw Util.missingProperty("head", "h", reader),
            arrivalTimeSecondsList = arrivalTimeSecondsList ?: throw
                    Util.missingProperty("arrivalTimeSecondsList", "l", reader)
        )
    }

    /**
     * A null argument throws instead of writing a JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: UnivStopInRouteRealTimes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        stringAdapter.toJson(writer, value_.routeAgencyAndIdString)
        writer.name("h")
        stringAdapter.toJson(writer, value_.head)
        writer.name("l")
        listAdapter.toJson(writer, value_.arrivalTimeSecondsList)
        writer.endObject()
    }

    /**
     * Capacity 46 equals 21 + 24 + 1, the length of the finished string.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UnivStopInRouteRealTimes").append(')')
    }
}
