/*
 * Moshi adapter for the field-less SensorDecommissionResponse. Reading accepts any JSON object,
 * discards every member and returns a new instance, while writing always produces an empty object.
 * Writing a null value throws unless the adapter is wrapped with nullSafe.
 */
package com.meltelin.core_infra.sensors.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SensorDecommissionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SensorDecommissionResponse>() {
  /**
   * With no names registered, selectName can only return -1, so every member goes to the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SensorDecommissionResponse").append(')') }

  override fun fromJson(reader: JsonReader): SensorDecommissionResponse {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SensorDecommissionResponse()
  }

  override fun toJson(writer: JsonWriter, value: SensorDecommissionResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
