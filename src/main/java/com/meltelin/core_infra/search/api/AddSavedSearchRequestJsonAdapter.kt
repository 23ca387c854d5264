/*
 * Converts AddSavedSearchRequest to and from a JSON object with Moshi. fromJson walks the object's
 * fields, hands each known name to the adapter for its type and keeps the values in local
 * variables, then builds the request once the object ends. toJson writes the four fields back in a
 * fixed order. The String, nested-map and nullable-name adapters are taken from the supplied Moshi
 * once, at construction.
 */
package com.meltelin.core_infra.search.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddSavedSearchRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddSavedSearchRequest>() {
  /**
   * The order of names sets the indexes selectName returns: 0 organizationId, 1 userId, 2
   * savedSearch, 3 name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "userId",
      "savedSearch", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  private val mapOfStringMapOfStringStringAdapter: JsonAdapter<Map<String, Map<String, String>>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)),
      emptySet(), "savedSearch")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 43 is the exact length of GeneratedJsonAdapter(AddSavedSearchRequest): 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AddSavedSearchRequest").append(')') }

  override fun fromJson(reader: JsonReader): AddSavedSearchRequest {
    var organizationId: String? = null
    var userId: String? = null
    var savedSearch: Map<String, Map<String, String>>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here with unexpectedNull; a repeated
        // name overwrites the earlier value.
        0 -> organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId",
            "organizationId", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> savedSearch = mapOfStringMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savedSearch",
            "savedSearch", reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A required field that never appeared in the object fails with missingProperty, while an
    // absent or null name stays null.
    return AddSavedSearchRequest(
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        savedSearch = savedSearch ?: throw Util.missingProperty("savedSearch", "savedSearch",
            reader),
        name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value: AddSavedSearchRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("savedSearch")
    mapOfStringMapOfStringStringAdapter.toJson(writer, value.savedSearch)
    // name is always passed to the writer; whether a null value appears in the output depends on
    // the writer's serializeNulls setting.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
