/*
 * Converts a UnivModelTripWithIds to and from a JSON object with keys m and tis, handing the
 * nested trip to the UnivModelTrip adapter and the id list to a list-of-strings adapter. fromJson
 * accepts the keys in either order and skips unknown ones, then throws if either key was missing
 * or null; toJson always writes m before tis.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivModelTripWithIdsJsonAdapter(moshi: Moshi) : JsonAdapter<UnivModelTripWithIds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("m", "tis")

    private val modelTripAdapter: JsonAdapter<UnivModelTrip> = moshi.adapter(UnivModelTrip::class.java,
            emptySet(), "modelTrip")

    private val tripsAgencyAndIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tripsAgencyAndIds")

    override fun fromJson(reader: JsonReader): UnivModelTripWithIds {
        var modelTrip: UnivModelTrip? = null
        var tripsAgencyAndIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is m and 1 is tis, following the options order; -1 marks any other key.
            when (reader.selectName(options)) {
                0 ->
                    modelTrip = modelTripAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("modelTrip", "m", reader)
                1 ->
                    tripsAgencyAndIds = tripsAgencyAndIdsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tripsAgencyAndIds", "tis", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are only detected after the closing brace is consumed, so a bad object is
        // still fully read before the exception.
        reader.endObject()
        return UnivModelTripWithIds(
                modelTrip = modelTrip ?: throw Util.missingProperty("modelTrip", "m", reader),
                tripsAgencyAndIds = tripsAgencyAndIds ?: throw
                Util.missingProperty("tripsAgencyAndIds", "tis", reader))
    }

    override fun toJson(writer: JsonWriter, value: UnivModelTripWithIds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("m")
        modelTripAdapter.toJson(writer, value.modelTrip)
        writer.name("tis")
        tripsAgencyAndIdsAdapter.toJson(writer, value.tripsAgencyAndIds)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 42 equals the length of the appended text.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("UnivModelTripWithIds").append(')')
        }
    }
}
