/*
 * Converts UnivServiceCalendarsContainer to and from a JSON object with the keys
 * serviceCalendarsMap, config and dateString, passing each value to an adapter taken from the
 * Moshi instance at construction. fromJson collects the three values in any key order into
 * nullable locals, skips unknown keys, and builds the container only after the object closes.
 * toJson writes the same keys in a fixed order, and both directions require every property to be
 * non-null.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Auto-generated Moshi adapter for [UnivServiceCalendarsContainer].
 */
class UnivServiceCalendarsContainerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivServiceCalendarsContainer>() {
    /**
     * The position in this list is what selectName returns, so the 0, 1 and 2 branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("serviceCalendarsMap", "config", "dateString")

    /**
     * The map is keyed by boxed Int, but JSON object names are strings, so Moshi's map adapter
     * reads a key such as "3" as the number 3 and writes it back as a name.
     */
    private val serviceCalendarsMapAdapter: JsonAdapter<Map<Int, List<UnivServiceCalendar>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                Int::class.javaObjectType,
                Types.newParameterizedType(List::class.java, UnivServiceCalendar::class.java),
            ),
            emptySet(),
            "serviceCalendarsMap",
        )

    private val configAdapter: JsonAdapter<UnivAgencyAndType> =
        moshi.adapter(UnivAgencyAndType::class.java, emptySet(), "config")

    private val dateStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dateString")

    override fun fromJson(reader: JsonReader): UnivServiceCalendarsContainer {
        // A null here means the key has not been seen yet; if a key appears twice, the last value
        // wins.
        var serviceCalendarsMap: Map<Int, List<UnivServiceCalendar>>? = null
        var config: UnivAgencyAndType? = null
        var dateString: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under a known key fails at once with unexpectedNull, instead of
                // reaching the missing-key check below.
                0 -> serviceCalendarsMap = serviceCalendarsMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceCalendarsMap", "serviceCalendarsMap", reader)
                1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                2 -> dateString = dateStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateString", "dateString", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value, nested or not, must be skipped to keep the reader in
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any absent key fails here; for example, an object holding only config and dateString
        // throws missingProperty for serviceCalendarsMap.
        return UnivServiceCalendarsContainer(
            serviceCalendarsMap = serviceCalendarsMap ?: throw Util.missingProperty("serviceCalendarsMap", "serviceCalendarsMap", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader),
            dateString = dateString ?: throw Util.missingProperty("dateString", "dateString", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        container: UnivServiceCalendarsContainer?,
    ) {
        if (container == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("serviceCalendarsMap")
        serviceCalendarsMapAdapter.toJson(writer, container.serviceCalendarsMap)
        writer.name("config")
        configAdapter.toJson(writer, container.config)
        writer.name("dateString")
        dateStringAdapter.toJson(writer, container.dateString)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"UnivServiceCalendarsContainer"})"
}
