/*
 * Converts UnivTripHeadsContainer objects to and from JSON through Moshi, using the property names
 * config, dateString and tripsToHeadsMap as keys. fromJson collects the keys in any order into
 * nullable locals and builds the object only after the closing brace. toJson writes the three keys
 * in a fixed order. All three properties are required and may not be null.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivTripHeadsContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnivTripHeadsContainer>() {
  /**
   * The order here sets what selectName returns: 0 for config, 1 for dateString, 2 for
   * tripsToHeadsMap and -1 for any other key, so it must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("config", "dateString",
      "tripsToHeadsMap")

  private val configAdapter: JsonAdapter<UnivAgencyAndType> = moshi.adapter(UnivAgencyAndType::class.java,
      emptySet(), "config")

  private val dateStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "dateString")

  private val tripsToHeadsMapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "tripsToHeadsMap")

  public override fun fromJson(reader: JsonReader): UnivTripHeadsContainer {
    var config: UnivAgencyAndType? = null
    var dateString: String? = null
    var tripsToHeadsMap: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, and if a key appears twice its last value wins.
        0 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        1 -> dateString = dateStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateString",
            "dateString", reader)
        2 -> tripsToHeadsMap = tripsToHeadsMapAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tripsToHeadsMap", "tripsToHeadsMap", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name moves the reader to the next key, so an extra
          // entry such as "version": 2 is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only here; for an empty object {} the config check runs first, so
    // the error names config.
    return UnivTripHeadsContainer(
        config = config ?: throw Util.missingProperty("config", "config", reader),
        dateString = dateString ?: throw Util.missingProperty("dateString", "dateString",
            reader),
        tripsToHeadsMap = tripsToHeadsMap ?: throw Util.missingProperty("tripsToHeadsMap",
            "tripsToHeadsMap", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UnivTripHeadsContainer?) {
    // A null value is rejected, so callers wrap this adapter with nullSafe to write nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("config")
    configAdapter.toJson(writer, value.config)
    writer.name("dateString")
    dateStringAdapter.toJson(writer, value.dateString)
    writer.name("tripsToHeadsMap")
    tripsToHeadsMapAdapter.toJson(writer, value.tripsToHeadsMap)
    writer.endObject()
  }

  /**
   * The capacity 44 is the exact result length: 21 + 22 + 1 characters.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UnivTripHeadsContainer").append(')') }
}
