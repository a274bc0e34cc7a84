/*
 * Converts UnivServiceCalendar to and from a JSON object with keys i, sd, ed and d, using one
 * String adapter for all four values. Reading fills nullable locals in whatever key order the
 * object has and ignores unknown keys. It builds the calendar only after the object closes, so a
 * missing or null key fails. Writing emits all four keys in a fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnivServiceCalendarJsonAdapter(moshi: Moshi) : JsonAdapter<UnivServiceCalendar>() {
  /**
   * Positions in this list are the case numbers in fromJson's when, so reordering the keys means
   * renumbering the cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "sd", "ed", "d")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serviceAgencyAndIdString")

  override fun fromJson(reader: JsonReader): UnivServiceCalendar {
    var serviceAgencyAndIdString: String? = null
    var startLocalDate: String? = null
    var endLocalDate: String? = null
    var weekDaysString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> serviceAgencyAndIdString = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serviceAgencyAndIdString", "i", reader)
        1 -> startLocalDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startLocalDate", "sd",
            reader)
        2 -> endLocalDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endLocalDate", "ed",
            reader)
        3 -> weekDaysString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weekDaysString", "d",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws missingProperty naming both the property and its JSON key; for
    // example, an object lacking "ed" reports endLocalDate and ed.
    return UnivServiceCalendar(
        serviceAgencyAndIdString = serviceAgencyAndIdString ?: throw
            Util.missingProperty("serviceAgencyAndIdString", "i", reader),
        startLocalDate = startLocalDate ?: throw Util.missingProperty("startLocalDate", "sd", reader),
        endLocalDate = endLocalDate ?: throw Util.missingProperty("endLocalDate", "ed", reader),
        weekDaysString = weekDaysString ?: throw Util.missingProperty("weekDaysString", "d", reader)
    )
  }

  /**
   * Accepts only non-null values; nullable writes need the adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UnivServiceCalendar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.serviceAgencyAndIdString)
    writer.name("sd")
    stringAdapter.toJson(writer, value_.startLocalDate)
    writer.name("ed")
    stringAdapter.toJson(writer, value_.endLocalDate)
    writer.name("d")
    stringAdapter.toJson(writer, value_.weekDaysString)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(")
      append("UnivServiceCalendar")
      append(')')
    }
}
