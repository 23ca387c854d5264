/*
 * Converts InitializeDeviceModel to and from a JSON object with serialNumber, userId and
 * organizationId, all read and written with a single String adapter. Every property is required
 * and has no default, so fromJson calls the primary constructor directly instead of a reflective
 * one. It fails on a JSON null inside the loop or on a missing key after it.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitializeDeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<InitializeDeviceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("serialNumber", "userId",
      "organizationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serialNumber")

  /**
   * The capacity of 43 equals the text length: 21 for the prefix, 21 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("InitializeDeviceModel").append(')')
      }

  override fun fromJson(reader: JsonReader): InitializeDeviceModel {
    var serialNumber: String? = null
    var userId: String? = null
    var organizationId: String? = null
    reader.beginObject()
    // A key that appears twice keeps its last value, and unknown keys are skipped together with
    // their values.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> serialNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> organizationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("organizationId", "organizationId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is reached only here, after the whole object is consumed. The error names
    // the first absent key in the order serialNumber, userId, organizationId.
    return InitializeDeviceModel(
        serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber",
            reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InitializeDeviceModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serialNumber")
    stringAdapter.toJson(writer, value.serialNumber)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.endObject()
  }
}
