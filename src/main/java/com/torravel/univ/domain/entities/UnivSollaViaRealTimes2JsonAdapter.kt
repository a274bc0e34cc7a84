/*
 * Converts UnivSollaViaRealTimes2 to and from a JSON object with keys "si" and "rtl". fromJson
 * reads the keys in any order into nullable locals and skips unknown keys. It then builds the data
 * class, throwing when either key is null or absent. toJson writes both keys in a fixed order.
 * Each list element is converted by whatever adapter the given Moshi instance supplies for
 * UnivStopInRouteRealTimes2.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivSollaViaRealTimes2JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnivSollaViaRealTimes2>() {
  /**
   * selectName returns the index of the matched key in this list, so 0 means "si" and 1 means
   * "rtl"; reordering it requires changing the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("si", "rtl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stopAgencyAndIdString")

  /**
   * The adapter is requested for a parameterized List type so that Moshi resolves the element
   * adapter; it is looked up once, at construction.
   */
  private val stopInRouteRealTimesListAdapter: JsonAdapter<List<UnivStopInRouteRealTimes2>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      UnivStopInRouteRealTimes2::class.java), emptySet(), "stopInRouteRealTimesList")

  public override fun fromJson(reader: JsonReader): UnivSollaViaRealTimes2 {
    reader.beginObject()
    var stopAgencyAndIdString: String? = null
    var stopInRouteRealTimesList: List<UnivStopInRouteRealTimes2>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stopAgencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopAgencyAndIdString", "si", reader)

        1 -> stopInRouteRealTimesList = stopInRouteRealTimesListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopInRouteRealTimesList", "rtl", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key only throws here, after the whole object is consumed; a key repeated in the
    // input keeps its last value, since the loop simply reassigns.
    return UnivSollaViaRealTimes2(
        stopAgencyAndIdString = stopAgencyAndIdString ?: throw Util.missingProperty("stopAgencyAndIdString", "si", reader),
        stopInRouteRealTimesList = stopInRouteRealTimesList ?: throw Util.missingProperty("stopInRouteRealTimesList", "rtl",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UnivSollaViaRealTimes2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("si")
    stringAdapter.toJson(writer, value_.stopAgencyAndIdString)
    writer.name("rtl")
    stopInRouteRealTimesListAdapter.toJson(writer, value_.stopInRouteRealTimesList)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UnivStopRoutesRealTimes2").append(')')
  }
}
