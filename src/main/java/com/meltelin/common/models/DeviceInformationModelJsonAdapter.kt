/*
 * Converts DeviceInformationModel to and from a JSON object carrying one required string,
 * serialNumber. Keys are matched through the options table and unknown ones are skipped. The model
 * is built only after endObject, so an absent or null serialNumber aborts with an exception
 * instead of giving a partial object.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInformationModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInformationModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("serialNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serialNumber")

  override fun toString(): String = "GeneratedJsonAdapter(${"DeviceInformationModel"})"

  override fun fromJson(reader: JsonReader): DeviceInformationModel {
    var serialNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // For example, {"serialNumber":"A1","x":2} yields serialNumber A1 with x skipped,
            // while {"serialNumber":null} throws here.
            serialNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialNumber",
                "serialNumber", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceInformationModel(
        serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serialNumber",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceInformationModel?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serialNumber")
    // The output always has exactly one key, so it reads back through fromJson unchanged.
    stringAdapter.toJson(writer, value_.serialNumber)
    writer.endObject()
  }
}
