/*
 * Reads and writes UnivFavorite as a JSON object keyed i, t and n, mapping these keys to
 * composedId, type and customName through adapters taken from Moshi. composedId and type must be
 * present and non-null. customName may be absent or null.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UnivFavoriteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnivFavorite>() {
  /**
   * selectName returns indices 0, 1 and 2 in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "t", "n")

  private val composedIdAdapter: JsonAdapter<UnivAgencyAndId> =
      moshi.adapter(UnivAgencyAndId::class.java, emptySet(), "composedId")

  private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  private val customNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "customName")

  public override fun fromJson(reader: JsonReader): UnivFavorite {
    var composedId: UnivAgencyAndId? = null
    var type: Int? = null
    var customName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the property and its JSON key, for example composedId and i.
        0 -> composedId = composedIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("composedId", "i", reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "t",
            reader)
        // There is no null check here, so a JSON null or an absent n both leave customName null.
        2 -> customName = customNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnivFavorite(
        composedId = composedId ?: throw Util.missingProperty("composedId", "i", reader),
        type = type ?: throw Util.missingProperty("type", "t", reader),
        customName = customName)
  }

  public override fun toJson(writer: JsonWriter, value: UnivFavorite?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    composedIdAdapter.toJson(writer, value.composedId)
    writer.name("t")
    typeAdapter.toJson(writer, value.type)
    writer.name("n")
    // The name n is written for every value, and what follows it for a null customName depends on
    // customNameAdapter and the writer.
    customNameAdapter.toJson(writer, value.customName)
    writer.endObject()
  }

  /**
   * 34 is the length of GeneratedJsonAdapter(UnivFavorite), which is 21 + 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UnivFavorite").append(')') }
}
