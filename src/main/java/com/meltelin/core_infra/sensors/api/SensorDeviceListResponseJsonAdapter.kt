/*
 * Moshi adapter for SensorDeviceListResponse, in which both list fields are optional. Reading
 * walks the object, hands each known member to its list adapter and skips the rest. A missing
 * member and a JSON null both leave the field null, and a repeated member keeps its last value.
 * Writing emits both keys in a fixed order and passes the list values, null included, to the same
 * adapters.
 */
package com.meltelin.core_infra.sensors.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SensorDeviceListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SensorDeviceListResponse>() {
  /**
   * The position of each name is the index selectName returns, which matches branches 0 and 1
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sensorDevice", "cameraGroups")

  private val sensorDeviceAdapter: JsonAdapter<List<SensorObject>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SensorObject::class.java),
      emptySet(), "sensorDevice")

  private val cameraGroupsAdapter: JsonAdapter<List<SensorCameraGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SensorCameraGroup::class.java),
      emptySet(), "cameraGroups")

  /**
   * 46 is only the builder's initial capacity; the text grows past it if needed.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SensorDeviceListResponse").append(')') }

  override fun fromJson(reader: JsonReader): SensorDeviceListResponse {
    var sensorDevice: List<SensorObject>? = null
    var cameraGroups: List<SensorCameraGroup>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sensorDevice = sensorDeviceAdapter.fromJson(reader)
        1 -> cameraGroups = cameraGroupsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SensorDeviceListResponse(
        sensorDevice = sensorDevice,
        cameraGroups = cameraGroups
    )
  }

  override fun toJson(writer: JsonWriter, value: SensorDeviceListResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sensorDevice")
    sensorDeviceAdapter.toJson(writer, value.sensorDevice)
    writer.name("cameraGroups")
    cameraGroupsAdapter.toJson(writer, value.cameraGroups)
    writer.endObject()
  }
}
