/*
 * Moshi JSON adapter for ExemplarUploadRequest that reads and writes its two string fields by
 * name.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExemplarUploadRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExemplarUploadRequest>() {
  /**
   * The order of names sets the indexes: selectName returns 0 for organizationId and 1 for image,
   * matching the branches of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "image")

  /**
   * One String adapter serves both fields. It returns null for a JSON null, and the reader turns
   * that null into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExemplarUploadRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ExemplarUploadRequest {
    var organizationId: String? = null
    var image: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A field that is present but null throws at once. A repeated field overwrites the earlier
      // value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> organizationId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("organizationId", "organizationId", reader)
        1 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field is reported only after the whole object has been read. For example,
    // {"image":"x"} fails on organizationId.
    var result = ExemplarUploadRequest(
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader)
        )
    return result
  }

  /**
   * Writes both fields in a fixed order. A null value is rejected rather than written as JSON
   * null.
   */
  public override fun toJson(writer: JsonWriter, value: ExemplarUploadRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
