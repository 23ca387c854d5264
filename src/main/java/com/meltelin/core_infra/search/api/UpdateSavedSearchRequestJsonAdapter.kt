/*
 * Converts UpdateSavedSearchRequest to and from a JSON object with Moshi. Keys are matched by
 * their position in a fixed options list, and each value is read by an adapter for its type.
 * Required fields are checked only after the whole object is consumed. Writing emits the same five
 * names in a fixed order.
 */
package com.meltelin.core_infra.search.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateSavedSearchRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateSavedSearchRequest>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so it must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "userId",
      "createdMs", "savedSearch", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createdMs")

  private val nullableMapOfStringMapOfStringStringAdapter:
      JsonAdapter<Map<String, Map<String, String>>?> = moshi.adapter(Types.newParameterizedType(Map::
      class.java, String::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java)), emptySet(), "savedSearch")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UpdateSavedSearchRequest").append(')') }

  /**
   * Each local stays null until its key is seen, and a duplicate key overwrites the earlier value,
   * so the last one wins.
   */
  override fun fromJson(reader: JsonReader): UpdateSavedSearchRequest {
    var organizationId: String? = null
    var userId: String? = null
    var createdMs: Long? = null
    var savedSearch: Map<String, Map<String, String>>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the matched index, or -1 for a key not in options, such as "extra",
      // whose name and value are then skipped.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while an absent field fails later
        // at construction.
        0 -> organizationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("organizationId", "organizationId", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        2 -> createdMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdMs",
            "createdMs", reader)
        // Null and absent both leave savedSearch null.
        3 -> savedSearch = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing organizationId, userId or createdMs throws here.
    return UpdateSavedSearchRequest(
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        createdMs = createdMs ?: throw Util.missingProperty("createdMs", "createdMs", reader),
        savedSearch = savedSearch,
        name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateSavedSearchRequest?) {
    if (value == null) {
      // A null request is rejected, so callers needing null must wrap the adapter with nullSafe.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("createdMs")
    longAdapter.toJson(writer, value.createdMs)
    // Nullable fields are passed to their adapters even when null.
    writer.name("savedSearch")
    nullableMapOfStringMapOfStringStringAdapter.toJson(writer, value.savedSearch)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
