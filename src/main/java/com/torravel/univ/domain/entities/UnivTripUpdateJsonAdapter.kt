/*
 * Reads and writes UnivTripUpdate as a JSON object keyed r, t and u. The two strings share one
 * string adapter, and the list goes through a list adapter built from the Moshi instance. fromJson
 * collects each key into a nullable local and builds the object only after the whole JSON object
 * is read. Keys may therefore arrive in any order, and a later duplicate overwrites an earlier
 * one. toJson always writes all three keys in r, t, u order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivTripUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<UnivTripUpdate>() {
    /**
     * The index order here drives the selectName cases below: r is 0, t is 1 and u is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("r", "t", "u")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "routeAgencyAndIdString")
    private val stopTimeUpdatesAdapter: JsonAdapter<List<UnivStopTimeUpdate>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UnivStopTimeUpdate::class.java),
        emptySet(), "stopTimeUpdates")

    override fun fromJson(reader: JsonReader): UnivTripUpdate {
        var routeAgencyAndIdString: String? = null
        var tripAgencyAndIdString: String? = null
        var stopTimeUpdates: List<UnivStopTimeUpdate>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under a present key throws here at once, while an absent key is
                // caught only after endObject.
                0 -> routeAgencyAndIdString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("routeAgencyAndIdString", "r", reader)

                1 -> tripAgencyAndIdString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tripAgencyAndIdString", "t", reader)

                2 -> stopTimeUpdates = stopTimeUpdatesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stopTimeUpdates", "u", reader)

                -1 -> {
                    // Unknown keys are skipped with their whole values, so extra fields in the
                    // input don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnivTripUpdate(
            routeAgencyAndIdString =
                routeAgencyAndIdString ?: throw Util.missingProperty("routeAgencyAndIdString", "r",
                        reader),
            tripAgencyAndIdString =
                tripAgencyAndIdString ?: throw Util.missingProperty("tripAgencyAndIdString", "t",
                        reader),
            stopTimeUpdates = stopTimeUpdates ?: throw Util.missingProperty("stopTimeUpdates", "u",
                    reader),
        )
    }

    override fun toJson(writer: JsonWriter, updates: UnivTripUpdate?) {
        if (updates == null) {
            // Null input is refused; callers that need nullable values wrap this adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        stringAdapter.toJson(writer, updates.routeAgencyAndIdString)
        writer.name("t")
        stringAdapter.toJson(writer, updates.tripAgencyAndIdString)
        writer.name("u")
        stopTimeUpdatesAdapter.toJson(writer, updates.stopTimeUpdates)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UnivTripUpdate").append(')')
    }
}
