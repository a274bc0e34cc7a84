/*
 * Converts UnivStopTimesContainer to and from a JSON object with the keys
 * serializableLightTrip2StopTimesMap, config and dateString, each handled by a Moshi adapter
 * fetched once in the constructor. fromJson reads the keys in any order into nullable locals and
 * builds the container only after the object closes, and toJson writes the three keys in a fixed
 * order. The nested values go through the adapters Moshi supplies for UnivStopTime and
 * UnivAgencyAndType.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivStopTimesContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnivStopTimesContainer>() {
  /**
   * Position in this list is the value selectName returns: 0, 1 and 2 for the three keys, and -1
   * for anything else, which is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serializableLightTrip2StopTimesMap",
      "config", "dateString")

  /**
   * Requested as a map from String to a list of UnivStopTime, so the keys of the JSON object stay
   * plain strings here.
   */
  private val serializableLightTrip2StopTimesMapAdapter: JsonAdapter<Map<String, List<UnivStopTime>>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableList::class.java, UnivStopTime::class.java)), emptySet(),
      "serializableLightTrip2StopTimesMap")

  private val configAdapter: JsonAdapter<UnivAgencyAndType> = moshi.adapter(UnivAgencyAndType::class.java,
      emptySet(), "config")

  private val dateStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dateString")

  public override fun fromJson(reader: JsonReader): UnivStopTimesContainer {
    var serializableLightTrip2StopTimesMap: Map<String, List<UnivStopTime>>? = null
    var config: UnivAgencyAndType? = null
    var dateString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A key that is present but holds JSON null throws unexpectedNull right away; if the same
        // key appears twice, the later value wins.
        0 -> serializableLightTrip2StopTimesMap =
            this.serializableLightTrip2StopTimesMapAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serializableLightTrip2StopTimesMap",
            "serializableLightTrip2StopTimesMap", reader)

        1 -> config = this.configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)

        2 -> dateString = this.dateStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dateString", "dateString", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen leaves its local null and throws missingProperty, so all three
    // keys are required even though the whole object has already been read.
    return UnivStopTimesContainer(
        serializableLightTrip2StopTimesMap = serializableLightTrip2StopTimesMap ?: throw
        Util.missingProperty("serializableLightTrip2StopTimesMap",
        "serializableLightTrip2StopTimesMap", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader),
        dateString = dateString ?: throw Util.missingProperty("dateString", "dateString", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UnivStopTimesContainer?) {
    // A null container throws instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serializableLightTrip2StopTimesMap")
    this.serializableLightTrip2StopTimesMapAdapter.toJson(writer,
        value_.serializableLightTrip2StopTimesMap)
    writer.name("config")
    this.configAdapter.toJson(writer, value_.config)
    writer.name("dateString")
    this.dateStringAdapter.toJson(writer, value_.dateString)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UnivStopTimesContainer").append(')') }
}
