/*
 * Converts AddSearchHistoryRequest to and from a JSON object with Moshi. It reads the three known
 * fields into locals and builds the request after the object closes. All three fields are strings,
 * so one String adapter from the supplied Moshi serves them all.
 */
package com.meltelin.core_infra.search.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddSearchHistoryRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddSearchHistoryRequest>() {
  /**
   * selectName returns each name's index: 0 organizationId, 1 userId, 2 searchHistory, and -1 for
   * anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "userId",
      "searchHistory")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  /**
   * 45 is the exact length of GeneratedJsonAdapter(AddSearchHistoryRequest): 21 + 23 + 1
   * characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AddSearchHistoryRequest").append(')') }

  override fun fromJson(reader: JsonReader): AddSearchHistoryRequest {
    var organizationId: String? = null
    var userId: String? = null
    var searchHistory: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A field present with a JSON null throws unexpectedNull at once; if a name repeats, the
        // last value wins.
        0 -> organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId",
            "organizationId", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> searchHistory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchHistory",
            "searchHistory", reader)
      }
    }
    reader.endObject()
    // Every field is required, so any one missing from the object throws missingProperty before
    // the constructor runs.
    return AddSearchHistoryRequest(
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        searchHistory = searchHistory ?: throw Util.missingProperty("searchHistory",
            "searchHistory", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: AddSearchHistoryRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("searchHistory")
    stringAdapter.toJson(writer, value.searchHistory)
    writer.endObject()
  }
}
