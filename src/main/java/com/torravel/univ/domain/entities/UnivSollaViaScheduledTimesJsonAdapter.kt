/*
 * Reads and writes UnivSollaViaScheduledTimes as a JSON object whose keys si and tl hold a string
 * and an array. fromJson walks the object's keys and stores each value it recognises. Only after
 * endObject does it check that both were found. toJson emits the keys in the fixed order si, tl.
 * Both directions share the two adapters created from the Moshi instance in the constructor.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Maps UnivSollaViaScheduledTimes to "si" and "tl". Extra keys are tolerated, and both listed
 * keys are required.
 */
internal class UnivSollaViaScheduledTimesJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnivSollaViaScheduledTimes>() {
  /**
   * The index order here drives the when branches below: si is 0 and tl is 1. Adding a key means
   * adding a branch with its new index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("si", "tl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "stopAgencyAndIdString")

  private val listAdapter: JsonAdapter<List<UnivStopInRouteScheduledTimes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
        UnivStopInRouteScheduledTimes::class.java), emptySet(), "stopInRouteScheduledTimesList")

  override fun fromJson(reader: JsonReader): UnivSollaViaScheduledTimes {
    var stopAgencyAndIdString: String? = null
    // Null here means the key has not been read yet, since a JSON null never lands here: the
    // branch throws unexpectedNull instead.
    var stopInRouteScheduledTimesList: List<UnivStopInRouteScheduledTimes>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // UnivSollaViaScheduledTimes#stopAgencyAndIdString was null at
          // $.si
          stopAgencyAndIdString = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stopAgencyAndIdString", "si", reader)
        }
        1 -> {
          // UnivSollaViaScheduledTimes#stopInRouteScheduledTimesList was null at
          // $.tl
          stopInRouteScheduledTimesList = listAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stopInRouteScheduledTimesList", "tl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"si":"a"} ends the loop with the list still null, so missingProperty is thrown
    // for tl.
    return UnivSollaViaScheduledTimes(
        stopAgencyAndIdString =
            stopAgencyAndIdString ?:
                throw Util.missingProperty("stopAgencyAndIdString", "si", reader),
        stopInRouteScheduledTimesList =
            stopInRouteScheduledTimesList ?:
                throw Util.missingProperty("stopInRouteScheduledTimesList", "tl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnivSollaViaScheduledTimes?) {
    // This adapter does not accept null; callers that need null support wrap it with nullSafe, as
    // the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("si")
    stringAdapter.toJson(writer, value_.stopAgencyAndIdString)
    writer.name("tl")
    listAdapter.toJson(writer, value_.stopInRouteScheduledTimesList)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("UnivSollaViaScheduledTimes").append(')')
  }
}
