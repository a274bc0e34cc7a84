/*
 * Reads and writes UnivCalendarDate as a JSON object keyed "i", "d" and "e", with one String
 * adapter shared by both string fields and an Int adapter for the exception type. Fields may
 * arrive in any order and unknown keys are skipped. The object is built only after endObject, and
 * each toJson call writes all three keys in i, d, e order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnivCalendarDateJsonAdapter(moshi: Moshi) : JsonAdapter<UnivCalendarDate>() {
  /**
   * selectName returns the position in this list, so 0, 1 and 2 map to the i, d and e branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "d", "e")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "serviceAgencyAndIdString")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "exceptionType")

  override fun fromJson(reader: JsonReader): UnivCalendarDate {
    var serviceAgencyAndIdString: String? = null
    var dateString: String? = null
    var exceptionType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"e":1,"i":"S"} the loop sets exceptionType to 1 and the service string to "S", then
        // construction fails on the missing "d".
        0 -> serviceAgencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "serviceAgencyAndIdString", "i", reader)
        1 -> dateString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateString",
            "d", reader)
        2 -> exceptionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exceptionType",
            "e", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnivCalendarDate(
        serviceAgencyAndIdString = serviceAgencyAndIdString ?:
            throw Util.missingProperty("serviceAgencyAndIdString", "i", reader),
        dateString = dateString ?: throw Util.missingProperty("dateString", "d", reader),
        exceptionType = exceptionType ?: throw Util.missingProperty("exceptionType", "e", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UnivCalendarDate?) {
    // Null input is rejected rather than written as JSON null, and callers who need null output
    // must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value.serviceAgencyAndIdString)
    writer.name("d")
    stringAdapter.toJson(writer, value.dateString)
    writer.name("e")
    intAdapter.toJson(writer, value.exceptionType)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UnivCalendarDate").append(')') }
}
