/*
 * Moshi adapter for the fieldless AutoFocusResponse: reading consumes one object and discards
 * every member, and writing emits an empty object.
 */
package com.meltelin.cameras.apis.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AutoFocusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoFocusResponse>() {
  /**
   * No names are registered, so selectName returns -1 for every key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AutoFocusResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): AutoFocusResponse {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both name and value are skipped, so any JSON object yields a new instance.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoFocusResponse()
  }

  override fun toJson(writer: JsonWriter, value: AutoFocusResponse?) {
    if (value == null) {
      // Null is refused here; wrap the adapter with nullSafe() to allow it.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
