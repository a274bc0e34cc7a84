/*
 * Reads and writes UnivRealTimeArrivalData as a Moshi JSON object with the keys "s" and "e".
 * fromJson stores each known key in a nullable local, skips unknown keys, and builds the object
 * only after the reader leaves it. toJson writes both keys in a fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivRealTimeArrivalDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnivRealTimeArrivalData>() {
    /**
     * selectName returns 0 for "s" and 1 for "e" because of their order here, and the when
     * branches in fromJson depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("s", "e")

    private val arrivalTimeSecondsAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "arrivalTimeSeconds")

    private val extrasAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "extras")

    override fun fromJson(reader: JsonReader): UnivRealTimeArrivalData {
        // The nullable locals record whether a key was seen, and a repeated key overwrites the
        // earlier value.
        var arrivalTimeSeconds_: Long? = null
        var extras_: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    arrivalTimeSeconds_ =
                        arrivalTimeSecondsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrivalTimeSeconds", "s", reader)
                // A JSON null for "e" is accepted and leaves extras null, while a null for "s"
                // fails in the branch above.
                1 ->
                    extras_ = extrasAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "s" fails here, after the whole object has been read, while a missing "e"
        // gives null extras.
        return UnivRealTimeArrivalData(
            arrivalTimeSeconds = arrivalTimeSeconds_ ?: throw Util.missingProperty("arrivalTimeSeconds", "s", reader),
            extras = extras_
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnivRealTimeArrivalData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        arrivalTimeSecondsAdapter.toJson(writer, value_.arrivalTimeSeconds)
        writer.name("e")
        extrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }

    /**
     * Capacity 45 is the exact length: 21 characters for the prefix, 23 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UnivRealTimeArrivalData").append(')')
    }
}
