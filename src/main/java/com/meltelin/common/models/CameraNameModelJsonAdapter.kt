/*
 * Converts CameraNameModel to and from a JSON object with two required string fields, cameraId and
 * name. fromJson reads keys in any order into nullable locals and builds the model only once both
 * are present. toJson writes the two keys in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<CameraNameModel>() {
  /**
   * Positions in this list are the branch numbers selectName returns below: 0 for cameraId, 1 for
   * name, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "name")

  /**
   * One String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraId")

  override fun toString(): String = "GeneratedJsonAdapter(${"CameraNameModel"})"

  override fun fromJson(reader: JsonReader): CameraNameModel {
    var cameraId: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one; an explicit JSON null
        // throws instead of being stored.
        0 -> {
            cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
                "cameraId", reader)
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CameraNameModel(
        cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CameraNameModel?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    stringAdapter.toJson(writer, value_.cameraId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
