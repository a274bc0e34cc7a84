/*
 * Converts a UnivModelTrip to and from a JSON object keyed by the short names ri, d, h, sis and
 * shi, passing each value to a per-type adapter obtained from the Moshi instance at construction.
 * fromJson reads keys in any order into nullable locals, skips unknown keys, and only builds the
 * trip once the whole object is consumed, throwing if a required key is missing or holds null.
 * toJson writes all five keys in one fixed order. The order of names in the options table must
 * match the index branches in fromJson.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivModelTripJsonAdapter(moshi: Moshi) : JsonAdapter<UnivModelTrip>() {
    /**
     * selectName returns the position of the matched name in this list, so 0 means ri and 4 means
     * shi; reordering it without reordering the when branches would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ri", "d", "h", "sis",
            "shi")

    /**
     * One adapter serves both ri and h, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "routeAgencyAndIdString")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "directionId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "stopsAgencyAndIdStrings")

    /**
     * Only shi may be JSON null, so its result is never checked for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "shapeAgencyAndId")

    override fun fromJson(reader: JsonReader): UnivModelTrip {
        var routeAgencyAndIdString: String? = null
        var directionId: Int? = null
        var head: String? = null
        var stopsAgencyAndIdStrings: List<String>? = null
        var shapeAgencyAndId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch simply reassigns
            // its local.
            when (reader.selectName(options)) {
                0 ->
                    routeAgencyAndIdString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("routeAgencyAndIdString", "ri", reader)
                1 ->
                    directionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("directionId", "d", reader)
                2 ->
                    head = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("head", "h", reader)
                3 ->
                    stopsAgencyAndIdStrings = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("stopsAgencyAndIdStrings", "sis", reader)
                // A JSON null and an absent shi key both leave the shape id null.
                4 ->
                    shapeAgencyAndId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent required key throws missingProperty here, whereas an explicit JSON null was
        // already rejected with unexpectedNull inside the loop.
        return UnivModelTrip(
                routeAgencyAndIdString = routeAgencyAndIdString ?: throw
                Util.missingProperty("routeAgencyAndIdString", "ri", reader),
                directionId = directionId ?: throw Util.missingProperty("directionId", "d",
                reader),
                head = head ?: throw Util.missingProperty("head", "h", reader),
                stopsAgencyAndIdStrings = stopsAgencyAndIdStrings ?: throw
                Util.missingProperty("stopsAgencyAndIdStrings", "sis", reader),
                shapeAgencyAndId = shapeAgencyAndId)
    }

    /**
     * Whether a null shape id is emitted under shi or dropped depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UnivModelTrip?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ri")
        stringAdapter.toJson(writer, value.routeAgencyAndIdString)
        writer.name("d")
        intAdapter.toJson(writer, value.directionId)
        writer.name("h")
        stringAdapter.toJson(writer, value.head)
        writer.name("sis")
        listOfStringAdapter.toJson(writer, value.stopsAgencyAndIdStrings)
        writer.name("shi")
        nullableStringAdapter.toJson(writer, value.shapeAgencyAndId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 35 equals the length of the appended text, so the builder never has to
        // grow.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("UnivModelTrip").append(')')
        }
    }
}
