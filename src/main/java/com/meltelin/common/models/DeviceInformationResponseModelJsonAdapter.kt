/*
 * Converts DeviceInformationResponseModel to and from a JSON object with the keys deviceType and
 * modelNumber using Moshi. The constructor resolves a String adapter and an Int adapter once.
 * fromJson matches each key by its position in options, decodes the value with the matching
 * adapter, and builds the model only after the object closes. toJson writes both keys in a fixed
 * order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInformationResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceInformationResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceType", "modelNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "modelNumber")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("DeviceInformationResponseModel").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceInformationResponseModel {
    var deviceType: String? = null
    var modelNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is deviceType and 1 is modelNumber; -1
      // means the key is not listed.
      when (reader.selectName(options)) {
        0 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        1 -> modelNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelNumber",
            "modelNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither property has a default, so an object lacking a key, e.g. {"deviceType":"x"}, throws
    // instead of yielding a partial model; a repeated key keeps its last value.
    return DeviceInformationResponseModel(
        deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
        modelNumber = modelNumber ?: throw Util.missingProperty("modelNumber", "modelNumber",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceInformationResponseModel?) {
    // Null is refused here; callers wrap the adapter with nullSafe to accept it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceType")
    stringAdapter.toJson(writer, value.deviceType)
    writer.name("modelNumber")
    intAdapter.toJson(writer, value.modelNumber)
    writer.endObject()
  }
}
