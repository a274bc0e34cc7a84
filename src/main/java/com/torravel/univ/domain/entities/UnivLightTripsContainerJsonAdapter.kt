/*
 * Converts UnivLightTripsContainer to and from a JSON object with the keys
 * "serializableServiceId2lightTripsMap", "config" and "dateString". Each key gets its own delegate
 * adapter from the supplied Moshi instance. These are a parameterized Map<String,
 * List<UnivLightTrip>> adapter, whose list elements go through whatever adapter Moshi resolves for
 * UnivLightTrip, a UnivAgencyAndType adapter and a String adapter. Reading accepts the keys in any
 * order, skips unknown ones and constructs the container after endObject. Writing emits the three
 * keys in a fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnivLightTripsContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnivLightTripsContainer>() {
  /**
   * The index in this list equals the when branch in fromJson: 0 is the trips map, 1 is config and
   * 2 is dateString.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "serializableServiceId2lightTripsMap", "config", "dateString")

  /**
   * Types.newParameterizedType keeps the key type and the nested List element type at runtime, so
   * Moshi can choose element adapters; a raw Map class would not carry them.
   */
  private val tripsMapAdapter: JsonAdapter<Map<String, List<UnivLightTrip>>> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(List::class.java, UnivLightTrip::class.java)),
      emptySet(), "serializableServiceId2lightTripsMap")

  private val agencyAndTypeAdapter: JsonAdapter<UnivAgencyAndType> =
      moshi.adapter(UnivAgencyAndType::class.java, emptySet(), "config")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dateString")

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("UnivLightTripsContainer").append(')')
  }

  /**
   * Every property is required and non-null. A JSON null throws unexpectedNull while reading, and
   * an absent key throws missingProperty after the object ends; both name the property and its
   * JSON key, which are identical here. A repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): UnivLightTripsContainer {
    var tripsByServiceId: Map<String, List<UnivLightTrip>>? = null
    var agencyAndType: UnivAgencyAndType? = null
    var dateString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tripsByServiceId = tripsMapAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("serializableServiceId2lightTripsMap",
                  "serializableServiceId2lightTripsMap", reader)
        }
        1 -> {
          agencyAndType = agencyAndTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
        }
        2 -> {
          dateString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateString", "dateString", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments tie each value to its constructor parameter, whatever the declaration order.
    return UnivLightTripsContainer(
        serializableServiceId2lightTripsMap = tripsByServiceId ?: throw Util.missingProperty("serializableServiceId2lightTripsMap",
            "serializableServiceId2lightTripsMap", reader),
        config = agencyAndType ?: throw Util.missingProperty("config", "config", reader),
        dateString = dateString ?: throw Util.missingProperty("dateString", "dateString", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnivLightTripsContainer?) {
    // Callers holding a possibly null container must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serializableServiceId2lightTripsMap")
    // Only the three constructor properties are written, so the container's private, lazily built
    // tripsByAgencyId never appears in the output.
    tripsMapAdapter.toJson(writer, value_.serializableServiceId2lightTripsMap)
    writer.name("config")
    agencyAndTypeAdapter.toJson(writer, value_.config)
    writer.name("dateString")
    stringAdapter.toJson(writer, value_.dateString)
    writer.endObject()
  }
}
