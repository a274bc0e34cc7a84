/*
 * Converts UnivStopInRouteScheduledTimes to and from a JSON object with keys "r", "t", "h" and
 * "l": a route string, an Int type, a head string and a list of Int seconds-since-midnight values.
 * fromJson reads the keys in any order and fills nullable locals through an options table. It
 * skips keys it does not know, and it requires all four keys before calling the constructor.
 * toJson writes the four keys in table order. The string adapter serves both "r" and "h".
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivStopInRouteScheduledTimesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivStopInRouteScheduledTimes>() {
    /**
     * Adding "t" at index 1 shifts "h" to 2 and "l" to 3. The when branches below must follow this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "t", "h", "l")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "routeAgencyAndIdString")

    /**
     * Int::class.java is the primitive int type. The list adapter below instead uses
     * javaObjectType for its boxed elements.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val listAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "arrivalTimeSecondsSinceMidnightList")

    public override fun fromJson(reader: JsonReader): UnivStopInRouteScheduledTimes {
        var routeAgencyAndIdString: String? = null
        var type: Int? = null
        var head: String? = null
        var arrivalTimeSecondsSinceMidnightList: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"h":"x","t":3,"r":"a","l":[]} fills all four locals despite the key order.
            // If "h" appeared twice, the second value would replace the first.
            when (reader.selectName(options)) {
                0 -> routeAgencyAndIdString = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("routeAgencyAndIdString",
                    "r", reader)

                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "t",
                    reader)

                2 -> head = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("head", "h",
                    reader)

                3 -> arrivalTimeSecondsSinceMidnightList = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("arrivalTimeSecondsSinceMidnightList", "l", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value to be read as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys throw in the order r, t, h, l. An object that lacks only "l" passes the
        // first three checks and then fails on "l".
        return UnivStopInRouteScheduledTimes(
            routeAgencyAndIdString = routeAgencyAndIdString ?: throw
                    Util.missingProperty("routeAgencyAndIdString", "r", reader),
            type = type ?: throw Util.missingProperty("type", "t", reader),
            head = head ?: throw Util.missingProperty("head", "h", reader),
            arrivalTimeSecondsSinceMidnightList = arrivalTimeSecondsSinceMidnightList ?: throw
                    Util.missingProperty("arrivalTimeSecondsSinceMidnightList", "l", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UnivStopInRouteScheduledTimes?) {
        // Writing a null value is refused here rather than emitted as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        stringAdapter.toJson(writer, value_.routeAgencyAndIdString)
        writer.name("t")
        intAdapter.toJson(writer, value_.type)
        writer.name("h")
        stringAdapter.toJson(writer, value_.head)
        writer.name("l")
        listAdapter.toJson(writer, value_.arrivalTimeSecondsSinceMidnightList)
        writer.endObject()
    }

    /**
     * Capacity 51 is 21 for the prefix, 29 for "UnivStopInRouteScheduledTimes" and 1 for ")".
     */
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("UnivStopInRouteScheduledTimes").append(')')
    }
}
