/*
 * Converts IdentityError to and from JSON with Moshi, using one shared String adapter for both
 * fields. fromJson accepts the two keys in any order, skips unknown ones and requires both. toJson
 * writes personId, then reason.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentityErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personId",
      "reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "personId")

  /**
   * 35 is the exact length: a 21-character prefix, the 13-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IdentityError")
      append(')')
  }

  override fun fromJson(reader: JsonReader): IdentityError {
    var personId: String? = null
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null value fails here with unexpectedNull; a key that never appears fails below
        // with missingProperty.
        0 -> personId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("personId", "personId", reader)
        1 -> reason = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("reason", "reason", reader)
      }
    }
    reader.endObject()
    // Direct constructor call: neither field has a default, so no mask or synthetic constructor is
    // needed.
    return IdentityError(
        personId = personId ?: throw Util.missingProperty("personId", "personId", reader),
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personId")
    stringAdapter.toJson(writer, value.personId)
    writer.name("reason")
    stringAdapter.toJson(writer, value.reason)
    writer.endObject()
  }
}
