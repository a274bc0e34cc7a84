/*
 * Converts between UnivSollaViaRealTimes and a JSON object with keys si and rtl. The string and
 * list adapters are looked up from the Moshi instance once, at construction, and reused on every
 * call. fromJson collects each recognised key into a nullable local and builds the entity only
 * after the closing brace. If a key appears twice, its last value wins, and a key that never
 * appears raises a missing-property error. toJson writes si before rtl and rejects a null value.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Maps UnivSollaViaRealTimes to the keys "si" and "rtl". Keys may come in any order, and unknown
 * keys are skipped.
 */
internal class UnivSollaViaRealTimesJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnivSollaViaRealTimes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("si", "rtl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "stopAgencyAndIdString")

  /**
   * Built from a parameterized List type, so each array element is read and written through
   * Moshi's adapter for UnivStopInRouteRealTimes.
   */
  private val listAdapter: JsonAdapter<List<UnivStopInRouteRealTimes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
        UnivStopInRouteRealTimes::class.java), emptySet(), "stopInRouteRealTimesList")

  override fun fromJson(reader: JsonReader): UnivSollaViaRealTimes {
    var stopAgencyAndIdString: String? = null
    var stopInRouteRealTimesList: List<UnivStopInRouteRealTimes>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so branches 0 and 1 must stay in the same
      // order as of("si", "rtl"), and -1 means any other key.
      when (reader.selectName(options)) {
        0 -> {
          // UnivSollaViaRealTimes#stopAgencyAndIdString was null at
          // $.si
          stopAgencyAndIdString = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stopAgencyAndIdString", "si", reader)
        }
        1 -> {
          // UnivSollaViaRealTimes#stopInRouteRealTimesList was null at
          // $.rtl
          stopInRouteRealTimesList = listAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stopInRouteRealTimesList", "rtl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnivSollaViaRealTimes(
        stopAgencyAndIdString =
            stopAgencyAndIdString ?:
                throw Util.missingProperty("stopAgencyAndIdString", "si", reader),
        stopInRouteRealTimesList =
            stopInRouteRealTimesList ?:
                throw Util.missingProperty("stopInRouteRealTimesList", "rtl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnivSollaViaRealTimes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("si")
    stringAdapter.toJson(writer, value_.stopAgencyAndIdString)
    writer.name("rtl")
    listAdapter.toJson(writer, value_.stopInRouteRealTimesList)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UnivSollaViaRealTimes").append(')')
  }
}
