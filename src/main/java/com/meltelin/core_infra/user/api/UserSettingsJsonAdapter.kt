/*
 * Reads and writes UserSettings as a JSON object with a single organizationId string. On read it
 * ignores every other key, and on write it emits only that key.
 */
package com.meltelin.core_infra.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  /**
   * The capacity of 34 matches the label: 21 prefix characters, 12 for the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserSettings").append(')') }

  override fun fromJson(reader: JsonReader): UserSettings {
    var organizationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If organizationId repeats, the last value wins, and a JSON null throws rather than
          // leaving the field unset.
          organizationId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("organizationId", "organizationId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserSettings(
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader)
    )
  }

  /**
   * Only a non-null value is accepted, so callers that need null output must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: UserSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.endObject()
  }
}
