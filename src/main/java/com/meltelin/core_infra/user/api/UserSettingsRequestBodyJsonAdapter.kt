/*
 * Converts UserSettingsRequestBody to and from a JSON object keyed by settings, and hands the
 * map's contents to a Map<String, Any> adapter obtained once from Moshi.
 */
package com.meltelin.core_infra.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserSettingsRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserSettingsRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("settings")

  /**
   * This adapter is built once and reused on every read and write, and the value type Any leaves
   * the shape of each entry to the adapter Moshi supplies for Object.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "settings")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UserSettingsRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): UserSettingsRequestBody {
    var settings: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          settings = mapOfStringAnyAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("settings", "settings", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed name first, then value, so the loop stays aligned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This throws when settings never appeared, because an explicit null was already rejected
    // inside the loop.
    return UserSettingsRequestBody(
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserSettingsRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settings")
    mapOfStringAnyAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
