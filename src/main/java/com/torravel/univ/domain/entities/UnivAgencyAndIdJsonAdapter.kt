/*
 * Converts UnivAgencyAndId to and from a JSON object with a single string field "i", handing the
 * string itself to Moshi's String adapter. fromJson reads every name in the object, keeps the
 * value of "i" (the last one if it repeats) and skips any other key with its value. It then builds
 * the entity and fails if "i" never appeared. toJson writes the same one-field object from
 * agencyAndIdString.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UnivAgencyAndIdJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnivAgencyAndId>() {
    /**
     * Built once so that selectName can match the key without decoding each name into a new
     * string.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("i")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "agencyAndIdString")

    override fun fromJson(reader: JsonReader): UnivAgencyAndId {
        var agencyAndIdString: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Result 0 matches "i", the only entry in options. A result of -1 goes to skipName then skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null under "i" fails here with unexpectedNull, whereas a
                // missing key is reported after the loop.
                0 -> agencyAndIdString =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "agencyAndIdString",
                        "i", reader
                    )
            }
        }
        reader.endObject()
        // A null value at this point means no "i" key was read, which raises missingProperty
        // instead of building an entity.
        return UnivAgencyAndId(
            agencyAndIdString = agencyAndIdString ?: throw Util.missingProperty(
                "agencyAndIdString", "i", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UnivAgencyAndId?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i")
        stringAdapter.toJson(writer, value.agencyAndIdString)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact length of "GeneratedJsonAdapter(UnivAgencyAndId)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UnivAgencyAndId").append(')')
    }
}
