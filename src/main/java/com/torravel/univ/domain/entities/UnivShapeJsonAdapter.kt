/*
 * Reads and writes UnivShape as a JSON object with the keys i and es, the short names declared on
 * the data class. fromJson gathers both strings in any order, skips other keys, and requires both
 * to be present and non-null. toJson writes i and then es, and it rejects a null shape.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Auto-generated Moshi adapter for [UnivShape].
 */
class UnivShapeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivShape>() {
    /**
     * This order sets the selectName results: 0 for i and 1 for es.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("i", "es")

    /**
     * Both fields share one String adapter because they have the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "agencyAndIdString")

    override fun fromJson(reader: JsonReader): UnivShape {
        var agencyAndIdString: String? = null
        var encodedShapePoints: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name both the Kotlin property and its JSON key; a null under i, for
                // example, reports agencyAndIdString and i.
                0 -> agencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyAndIdString", "i", reader)
                1 -> encodedShapePoints = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encodedShapePoints", "es", reader)
                -1 -> {
                    // Unknown keys are skipped name first and then value, so objects with extra
                    // keys still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UnivShape(
            agencyAndIdString = agencyAndIdString ?: throw Util.missingProperty("agencyAndIdString", "i", reader),
            encodedShapePoints = encodedShapePoints ?: throw Util.missingProperty("encodedShapePoints", "es", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        shape: UnivShape?,
    ) {
        if (shape == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("i")
        stringAdapter.toJson(writer, shape.agencyAndIdString)
        writer.name("es")
        stringAdapter.toJson(writer, shape.encodedShapePoints)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"UnivShape"})"
}
