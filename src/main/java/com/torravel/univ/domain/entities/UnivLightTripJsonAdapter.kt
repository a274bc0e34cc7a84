/*
 * Converts UnivLightTrip to and from a compact JSON object whose four string fields are keyed by
 * the single letters "i", "s", "r" and "h". Reading matches each name against a prebuilt options
 * table and keeps the last value seen for each key. It skips unknown keys and builds the trip only
 * once the object is closed. Writing emits all four keys in a fixed order through one shared
 * String adapter.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnivLightTripJsonAdapter(moshi: Moshi) : JsonAdapter<UnivLightTrip>() {
  /**
   * The order of these strings fixes the index that selectName returns: "i" is 0 and "h" is 3.
   * Reordering them without reordering the when branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "s", "r", "h")

  /**
   * One String adapter serves all four fields; the last argument only names the property in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agencyAndIdString")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("UnivLightTrip").append(')')
  }

  /**
   * A JSON null for any key throws at once via unexpectedNull, and a key that never appears throws
   * missingProperty after endObject. Duplicate keys are not rejected, so a later "i" overwrites an
   * earlier one.
   */
  override fun fromJson(reader: JsonReader): UnivLightTrip {
    var agencyAndIdString: String? = null
    var serviceAgencyAndIdString: String? = null
    var routeAgencyAndIdString: String? = null
    var head: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"i":"a","x":1,"h":"b"} yields 0, -1 and 3; both the "x" name and its value
      // are skipped.
      when (reader.selectName(options)) {
        0 -> {
          agencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyAndIdString", "i", reader)
        }
        1 -> {
          serviceAgencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceAgencyAndIdString", "s", reader)
        }
        2 -> {
          routeAgencyAndIdString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeAgencyAndIdString", "r", reader)
        }
        3 -> {
          head = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("head", "h", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Constructor arguments are positional, in the order i, s, r, h.
    return UnivLightTrip(
        agencyAndIdString ?: throw Util.missingProperty("agencyAndIdString", "i", reader),
        serviceAgencyAndIdString ?: throw Util.missingProperty("serviceAgencyAndIdString", "s", reader),
        routeAgencyAndIdString ?: throw Util.missingProperty("routeAgencyAndIdString", "r", reader),
        head ?: throw Util.missingProperty("head", "h", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnivLightTrip?) {
    // Only a present trip is accepted here; nullable values need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.agencyAndIdString)
    writer.name("s")
    stringAdapter.toJson(writer, value_.serviceAgencyAndIdString)
    writer.name("r")
    stringAdapter.toJson(writer, value_.routeAgencyAndIdString)
    writer.name("h")
    stringAdapter.toJson(writer, value_.head)
    writer.endObject()
  }
}
