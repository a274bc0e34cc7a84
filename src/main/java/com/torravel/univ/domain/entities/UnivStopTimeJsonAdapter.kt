/*
 * Converts UnivStopTime to and from a JSON object with keys i, at and s. One string adapter and
 * one int adapter, obtained from Moshi at construction, serve all three fields. fromJson fills
 * three nullable locals while scanning keys in any order and ignores unknown keys. It builds the
 * entity once the object closes, throwing if any of the three is absent or null. toJson writes all
 * three keys in the order i, at, s.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UnivStopTimeJsonAdapter(moshi: Moshi) : JsonAdapter<UnivStopTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("i", "at", "s")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "stopAgencyAndIdString")

  /**
   * Integer.TYPE requests the primitive int adapter, which is reused for both at and s despite the
   * field name given here.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Integer.TYPE, emptySet(), "arrivalTimeSecondsSinceMidnight")

  override fun fromJson(reader: JsonReader): UnivStopTime {
    var stopAgencyAndIdString: String? = null
    var arrivalTimeSecondsSinceMidnight: Int? = null
    var sequence: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // UnivStopTime#stopAgencyAndIdString was null at $.i
          stopAgencyAndIdString = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("stopAgencyAndIdString", "i", reader)
        }
        1 -> {
          // UnivStopTime#arrivalTimeSecondsSinceMidnight was null at $.at
          arrivalTimeSecondsSinceMidnight = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("arrivalTimeSecondsSinceMidnight", "at", reader)
        }
        // For {"i":"x","at":30600,"s":3}, the at branch reads 30600, which is 8:30 after midnight,
        // and this branch reads 3 into sequence.
        2 -> {
          // UnivStopTime#sequence was null at $.s
          sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence", "s",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The locals are checked for null only here, after endObject, so key order in the input does
    // not matter.
    return UnivStopTime(
        stopAgencyAndIdString = stopAgencyAndIdString ?: throw
            Util.missingProperty("stopAgencyAndIdString", "i", reader),
        arrivalTimeSecondsSinceMidnight = arrivalTimeSecondsSinceMidnight ?: throw
            Util.missingProperty("arrivalTimeSecondsSinceMidnight", "at", reader),
        sequence = sequence ?: throw Util.missingProperty("sequence", "s", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnivStopTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.stopAgencyAndIdString)
    writer.name("at")
    intAdapter.toJson(writer, value_.arrivalTimeSecondsSinceMidnight)
    writer.name("s")
    intAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UnivStopTime").append(')')
  }
}
