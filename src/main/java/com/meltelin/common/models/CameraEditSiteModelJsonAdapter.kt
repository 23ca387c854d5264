/*
 * Converts CameraEditSiteModel to and from a JSON object with two string fields, cameraId and
 * cameraGroupId, and both are required. fromJson matches each key against options, reads the value
 * with the shared string adapter, and builds the model once the object closes. toJson writes the
 * two keys in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraEditSiteModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraEditSiteModel>() {
  /**
   * selectName returns an index into this list, so the branches 0 and 1 in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "cameraGroupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraId")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CameraEditSiteModel").append(')') }

  override fun fromJson(reader: JsonReader): CameraEditSiteModel {
    var cameraId: String? = null
    var cameraGroupId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, but an absent key fails only after the loop,
        // through missingProperty.
        0 -> cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
        1 -> cameraGroupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraGroupId", "cameraGroupId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CameraEditSiteModel(
        cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader),
        cameraGroupId = cameraGroupId ?: throw Util.missingProperty("cameraGroupId", "cameraGroupId", reader)
    )
  }

  /**
   * A null value is rejected rather than written, so a caller with nullable values must wrap this
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value: CameraEditSiteModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    stringAdapter.toJson(writer, value.cameraId)
    writer.name("cameraGroupId")
    stringAdapter.toJson(writer, value.cameraGroupId)
    writer.endObject()
  }
}
