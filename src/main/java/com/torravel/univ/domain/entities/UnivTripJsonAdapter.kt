/*
 * Converts UnivTrip objects to and from JSON through Moshi, using the short keys i, h, sis and shi
 * instead of the property names. fromJson reads the keys in any order into nullable locals and
 * checks them once the object is closed. composedId, head and stopIds are required and non-null,
 * while shapeId may be absent or null. toJson writes all four keys in a fixed order.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnivTripJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnivTrip>() {
  /**
   * selectName maps i to 0, h to 1, sis to 2, shi to 3 and any other key to -1, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "h", "sis", "shi")

  private val composedIdAdapter: JsonAdapter<UnivAgencyAndId> =
      moshi.adapter(UnivAgencyAndId::class.java, emptySet(), "composedId")

  private val headAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "head")

  /**
   * The parameterized List type makes each element go through Moshi's UnivAgencyAndId adapter.
   */
  private val stopIdsAdapter: JsonAdapter<List<UnivAgencyAndId>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnivAgencyAndId::class.java),
      emptySet(), "stopIds")

  private val shapeIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "shapeId")

  public override fun fromJson(reader: JsonReader): UnivTrip {
    var composedId: UnivAgencyAndId? = null
    var head: String? = null
    var stopIds: List<UnivAgencyAndId>? = null
    var shapeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> composedId = composedIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("composedId",
            "i", reader)
        1 -> head = headAdapter.fromJson(reader) ?: throw Util.unexpectedNull("head", "h", reader)
        2 -> stopIds = stopIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopIds", "sis",
            reader)
        // Unlike the other branches, a JSON null is accepted here, and an absent shi also leaves
        // shapeId null.
        3 -> shapeId = shapeIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys lose both their name and value, so extra fields do not break reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Errors give both the property and the JSON key; for example, an object lacking "h" fails as
    // head/h.
    return UnivTrip(
        composedId = composedId ?: throw Util.missingProperty("composedId", "i", reader),
        head = head ?: throw Util.missingProperty("head", "h", reader),
        stopIds = stopIds ?: throw Util.missingProperty("stopIds", "sis", reader),
        shapeId = shapeId
    )
  }

  public override fun toJson(writer: JsonWriter, value: UnivTrip?) {
    if (value == null) {
      // A null value is rejected, so callers wrap this adapter with nullSafe to write nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    composedIdAdapter.toJson(writer, value.composedId)
    writer.name("h")
    headAdapter.toJson(writer, value.head)
    writer.name("sis")
    stopIdsAdapter.toJson(writer, value.stopIds)
    writer.name("shi")
    shapeIdAdapter.toJson(writer, value.shapeId)
    writer.endObject()
  }

  /**
   * The capacity 30 is the exact result length: 21 + 8 + 1 characters.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UnivTrip").append(')') }
}
