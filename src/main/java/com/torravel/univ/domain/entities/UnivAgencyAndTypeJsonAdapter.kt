/*
 * Converts UnivAgencyAndType to and from a JSON object with the short keys "a" for agencyId and
 * "t" for type, using Moshi's String and Int adapters for the values. Reading accepts the keys in
 * any order and builds the object after the closing brace, while writing emits "a" then "t".
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnivAgencyAndTypeJsonAdapter(moshi: Moshi) : JsonAdapter<UnivAgencyAndType>() {
  /**
   * selectName returns the position in this list, so 0 means "a" and 1 means "t", and reordering
   * the names would swap the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("a", "t")

  private val agencyIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "agencyId")

  private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): UnivAgencyAndType {
    var agencyId: String? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"a":"X","a":"Y","t":2} yields agencyId
      // "Y" and type 2.
      when (reader.selectName(options)) {
        0 -> agencyId = agencyIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyId",
            "a", reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "t", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with JSON null has already failed inside the loop, and a key that is absent
    // fails here, so both fields are required.
    return UnivAgencyAndType(
        agencyId = agencyId ?: throw Util.missingProperty("agencyId", "a", reader),
        type = type ?: throw Util.missingProperty("type", "t", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UnivAgencyAndType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("a")
    agencyIdAdapter.toJson(writer, value.agencyId)
    writer.name("t")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UnivAgencyAndType").append(')') }
}
