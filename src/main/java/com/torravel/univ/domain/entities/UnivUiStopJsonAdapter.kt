/*
 * Reads and writes UnivUiStop as a JSON object with the keys stop, config and routes. Each value
 * goes to a nested adapter obtained from the Moshi instance at construction. fromJson gathers
 * values into nullable locals in any key order and checks for missing keys only after the object
 * closes. toJson writes the three keys in a fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivUiStopJsonAdapter(moshi: Moshi) : JsonAdapter<UnivUiStop>() {
    /**
     * Option indexes 0, 1 and 2 match the when branches below, so reordering this list would
     * assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stop", "config", "routes")
    private val stopAdapter: JsonAdapter<UnivStop> =
        moshi.adapter(UnivStop::class.java, emptySet(), "stop")
    private val configAdapter: JsonAdapter<UnivAgencyAndType> =
        moshi.adapter(UnivAgencyAndType::class.java, emptySet(), "config")
    private val routesAdapter: JsonAdapter<List<UnivRoute>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UnivRoute::class.java),
                emptySet(), "routes")

    override fun fromJson(reader: JsonReader): UnivUiStop {
        var stop: UnivStop? = null
        var config: UnivAgencyAndType? = null
        var routes: List<UnivRoute>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here, which is a different error
                // from the missingProperty raised at construction for an absent key.
                0 -> stop = stopAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stop", "stop", reader)
                1 -> config = configAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("config", "config", reader)
                2 -> routes = routesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("routes", "routes", reader)
                -1 -> {
                    // Unrecognized keys are skipped together with their nested values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnivUiStop(
            stop = stop ?: throw Util.missingProperty("stop", "stop", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader),
            routes = routes ?: throw Util.missingProperty("routes", "routes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, stop: UnivUiStop?) {
        if (stop == null) {
            // Writing a null value is rejected, so nullable slots need nullSafe wrapping.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stop")
        stopAdapter.toJson(writer, stop.stop)
        writer.name("config")
        configAdapter.toJson(writer, stop.config)
        writer.name("routes")
        routesAdapter.toJson(writer, stop.routes)
        writer.endObject()
    }

    /**
     * A capacity of 32 equals the length of GeneratedJsonAdapter(UnivUiStop), so the builder never
     * has to grow.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UnivUiStop").append(')') }
}
