/*
 * Converts UnivStopInRouteRealTimes2 to and from a JSON object with keys "r", "h" and "l", which
 * hold a route string, a head string and a list of UnivRealTimeArrivalData. Reading matches each
 * key against a fixed options table and passes the value to a string adapter or a list adapter,
 * both taken from Moshi at construction. Writing emits the same three keys in the same order. All
 * three keys must be present and non-null.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivStopInRouteRealTimes2JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivStopInRouteRealTimes2>() {
    /**
     * selectName returns the position of a key in this table, so the branches 0, 1 and 2 in
     * fromJson depend on this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "h", "l")

    /**
     * One adapter reads and writes both "r" and "h".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "routeAgencyAndIdString")

    private val listAdapter: JsonAdapter<List<UnivRealTimeArrivalData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        UnivRealTimeArrivalData::class.java), emptySet(), "realTimeArrivalDataList")

    public override fun fromJson(reader: JsonReader): UnivStopInRouteRealTimes2 {
        var routeAgencyAndIdString: String? = null
        var head: String? = null
        var realTimeArrivalDataList: List<UnivRealTimeArrivalData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins. A JSON null
            // throws at once instead of leaving the field unset.
            when (reader.selectName(options)) {
                0 -> routeAgencyAndIdString = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("routeAgencyAndIdString",
                    "r", reader)

                1 -> head = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("head", "h",
                    reader)

                2 -> realTimeArrivalDataList = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realTimeArrivalDataList", "l", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped so the reader stays positioned at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order r, h, l, so an empty object {} is reported as
        // missing "r".
        return UnivStopInRouteRealTimes2(
            routeAgencyAndIdString = routeAgencyAndIdString ?: throw
                    Util.missingProperty("routeAgencyAndIdString", "r", reader),
            head = head ?: throw Util.missingProperty("head", "h", reader),
            realTimeArrivalDataList = realTimeArrivalDataList ?: throw
                    Util.missingProperty("realTimeArrivalDataList", "l", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UnivStopInRouteRealTimes2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        stringAdapter.toJson(writer, value_.routeAgencyAndIdString)
        writer.name("h")
        stringAdapter.toJson(writer, value_.head)
        writer.name("l")
        listAdapter.toJson(writer, value_.realTimeArrivalDataList)
        writer.endObject()
    }

    /**
     * Capacity 47 is the exact length: 21 for "GeneratedJsonAdapter(", 25 for the type name and 1
     * for ")".
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("UnivStopInRouteRealTimes2").append(')')
    }
}
