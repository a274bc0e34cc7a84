/*
 * Converts UnivElementsContainer to and from a JSON object with the keys dateString, config,
 * elements and uiStopIndexes, passing each value to an adapter taken from Moshi at construction.
 * fromJson collects the four values into nullable locals while it scans the object. It builds the
 * container only when all four are present and non-null. toJson writes the same four keys in a
 * fixed order and rejects a null container, so callers that need null must wrap the adapter with
 * nullSafe().
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivElementsContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnivElementsContainer>() {
  /**
   * Each name's position is the index selectName returns, so this order must match the branches 0
   * to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dateString", "config",
      "elements", "uiStopIndexes")

  private val dateStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "dateString")

  private val configAdapter: JsonAdapter<UnivAgencyAndType> =
      moshi.adapter(UnivAgencyAndType::class.java, emptySet(), "config")

  private val elementsAdapter: JsonAdapter<List<UnivElement>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnivElement::class.java),
      emptySet(), "elements")

  /**
   * The nested parameterized type lets the map's values decode as lists of strings, not untyped
   * lists.
   */
  private val uiStopIndexesAdapter: JsonAdapter<Map<String, List<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(),
      "uiStopIndexes")

  public override fun fromJson(reader: JsonReader): UnivElementsContainer {
    var dateString: String? = null
    var config: UnivAgencyAndType? = null
    var elements: List<UnivElement>? = null
    var uiStopIndexes: Map<String, List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any key fails here at once, while a key that repeats just
        // overwrites the earlier value.
        0 -> dateString = dateStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dateString", "dateString", reader)
        1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        2 -> elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
            "elements", reader)
        3 -> uiStopIndexes = uiStopIndexesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uiStopIndexes", "uiStopIndexes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are only caught after endObject, and the first one missing in this order is the
    // one reported.
    return UnivElementsContainer(
        dateString = dateString ?: throw Util.missingProperty("dateString", "dateString", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
        uiStopIndexes = uiStopIndexes ?: throw Util.missingProperty("uiStopIndexes",
            "uiStopIndexes", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: UnivElementsContainer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dateString")
    dateStringAdapter.toJson(writer, value.dateString)
    writer.name("config")
    configAdapter.toJson(writer, value.config)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.name("uiStopIndexes")
    uiStopIndexesAdapter.toJson(writer, value.uiStopIndexes)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact length of GeneratedJsonAdapter(UnivElementsContainer), which is
   * 21 + 21 + 1 characters.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UnivElementsContainer").append(')') }
}
