/*
 * Converts UnivCalendarDatesContainer to and from a JSON object with the keys calendarDatesMap,
 * config and dateString, using Moshi. The constructor asks the Moshi instance for one delegate
 * adapter per property, and fromJson and toJson pass each value to its delegate in turn. Reading
 * fills three nullable locals in whatever order the keys arrive. It builds the container only
 * after the object closes, so a null or absent key fails with a JsonDataException.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivCalendarDatesContainerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnivCalendarDatesContainer>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson: 0 for
     * calendarDatesMap, 1 for config, 2 for dateString. Reordering it without changing the when
     * branches would swap the fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("calendarDatesMap", "config", "dateString")

    /**
     * The type is built with newParameterizedType because a class literal cannot carry the String
     * and List<UnivCalendarDate> type arguments; the last argument names the property in Moshi's
     * error messages.
     */
    private val calendarDatesMapAdapter:
            JsonAdapter<Map<String, List<UnivCalendarDate>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, UnivCalendarDate::class.java),
            ),
            emptySet(), "calendarDatesMap"
        )

    private val configAdapter: JsonAdapter<UnivAgencyAndType> =
        moshi.adapter(UnivAgencyAndType::class.java, emptySet(), "config")

    private val dateStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dateString")

    override fun fromJson(reader: JsonReader): UnivCalendarDatesContainer {
        var calendarDatesMap: Map<String, List<UnivCalendarDate>>? = null
        var config: UnivAgencyAndType? = null
        var dateString: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null under a known key throws at once rather than leaving the local null, and
            // a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    calendarDatesMap =
                        calendarDatesMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "calendarDatesMap", "calendarDatesMap", reader
                        )

                1 ->
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "config", "config", reader
                    )

                2 ->
                    dateString = dateStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateString", "dateString", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, after the whole object is read, so an object holding
        // just config and dateString fails on calendarDatesMap.
        return UnivCalendarDatesContainer(calendarDatesMap = calendarDatesMap ?: throw Util.missingProperty(
            "calendarDatesMap", "calendarDatesMap", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader),
            dateString = dateString ?: throw Util.missingProperty("dateString", "dateString", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnivCalendarDatesContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calendarDatesMap")
        calendarDatesMapAdapter.toJson(writer, value.calendarDatesMap)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.name("dateString")
        dateStringAdapter.toJson(writer, value.dateString)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("UnivCalendarDatesContainer").append(')')
        }
}
