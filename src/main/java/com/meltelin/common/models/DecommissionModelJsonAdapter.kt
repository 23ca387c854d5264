/*
 * Reads and writes DecommissionModel as a JSON object with one required string key, cameraId.
 * fromJson walks every key, keeps only cameraId, and fails if that key is absent or null. toJson
 * refuses a null model and emits exactly that one key.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DecommissionModelJsonAdapter(moshi: Moshi) : JsonAdapter<DecommissionModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cameraId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraId")

  override fun toString(): String = "GeneratedJsonAdapter(${"DecommissionModel"})"

  override fun fromJson(reader: JsonReader): DecommissionModel {
    var cameraId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated cameraId keys leave the last value; unknown keys are skipped whole, nested
      // objects included.
      when (reader.selectName(options)) {
        0 -> {
            cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
                "cameraId", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DecommissionModel(
        cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DecommissionModel?) {
    // Callers that need null output must wrap the adapter with nullSafe(), which handles null
    // before this method runs.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    stringAdapter.toJson(writer, value_.cameraId)
    writer.endObject()
  }
}
