/*
 * Converts UnivStopTimeUpdate to and from a JSON object with the keys "id" and "s", handing each
 * value to a Moshi adapter fetched once in the constructor. fromJson collects the fields in any
 * order into nullable locals and builds the object only after the JSON object closes, while toJson
 * always writes both keys in a fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnivStopTimeUpdateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnivStopTimeUpdate>() {
  /**
   * Index order here sets what selectName returns: 0 for "id", 1 for "s" and -1 for any other key,
   * which is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "s")

  private val stopAgencyAndIdStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "stopAgencyAndIdString")

  private val secondsAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "seconds")

  public override fun fromJson(reader: JsonReader): UnivStopTimeUpdate {
    var stopAgencyAndIdString: String? = null
    var seconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for either key throws at once, while a key that never appears fails
      // only after the object closes; a repeated key keeps its last value.
      when (reader.selectName(this.options)) {
        0 -> stopAgencyAndIdString = this.stopAgencyAndIdStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stopAgencyAndIdString", "id", reader)

        1 -> seconds = this.secondsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds",
            "s", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnivStopTimeUpdate(
        stopAgencyAndIdString = stopAgencyAndIdString ?: throw Util.missingProperty(
            "stopAgencyAndIdString", "id", reader),
        seconds = seconds ?: throw Util.missingProperty("seconds", "s", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UnivStopTimeUpdate?) {
    // A null value throws here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stopAgencyAndIdStringAdapter.toJson(writer, value_.stopAgencyAndIdString)
    writer.name("s")
    this.secondsAdapter.toJson(writer, value_.seconds)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UnivStopTimeUpdate").append(')') }
}
