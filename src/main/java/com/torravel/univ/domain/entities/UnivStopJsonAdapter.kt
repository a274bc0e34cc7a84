/*
 * Converts UnivStop to and from a JSON object with five single-letter keys: "i", "h", "n", "t" and
 * "g". fromJson collects each value into a nullable local and skips unknown keys. It then
 * constructs UnivStop, throwing if any key is null or absent. toJson writes all five keys in that
 * fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UnivStopJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnivStop>() {
  /**
   * The index order here is what selectName returns: 0 for "i" up to 4 for "g", matching the when
   * branches. For example, key "t" yields 3 and fills lat.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "h", "n", "t", "g")

  /**
   * One String adapter serves all five fields, including lat and lng, so the coordinates are read
   * and written through it as strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agencyAndIdString")

  public override fun fromJson(reader: JsonReader): UnivStop {
    reader.beginObject()
    var agencyAndIdString: String? = null
    var humanId: String? = null
    var name: String? = null
    var lat: String? = null
    var lng: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> agencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyAndIdString", "i", reader)

        1 -> humanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humanId", "h", reader)

        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "n", reader)

        3 -> lat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "t", reader)

        4 -> lng = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "g", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the five keys missing from the object throws missingProperty, naming both the Kotlin
    // property and its JSON key; a key repeated in the input keeps its last value.
    return UnivStop(
        agencyAndIdString = agencyAndIdString ?: throw Util.missingProperty("agencyAndIdString", "i", reader),
        humanId = humanId ?: throw Util.missingProperty("humanId", "h", reader),
        name = name ?: throw Util.missingProperty("name", "n", reader),
        lat = lat ?: throw Util.missingProperty("lat", "t", reader),
        lng = lng ?: throw Util.missingProperty("lng", "g", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UnivStop?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.agencyAndIdString)
    writer.name("h")
    stringAdapter.toJson(writer, value_.humanId)
    writer.name("n")
    stringAdapter.toJson(writer, value_.name)
    writer.name("t")
    stringAdapter.toJson(writer, value_.lat)
    writer.name("g")
    stringAdapter.toJson(writer, value_.lng)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UnivStop").append(')')
  }
}
