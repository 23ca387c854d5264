/*
 * Converts SensorConfigAlarmsResponse to and from JSON with Moshi, handing each list field to an
 * adapter that is built once in the constructor. Reading collects the two fields into locals and
 * records in a bit mask which optional ones appeared. It then builds the object through a
 * reflectively found constructor that takes the two values, the mask and a marker argument. That
 * constructor is looked up on the first read and reused afterwards, and writing emits both keys in
 * a fixed order.
 */
package com.meltelin.core_infra.sensors.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SensorConfigAlarmsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SensorConfigAlarmsResponse>() {
  /**
   * The position of each name here is the index selectName returns, so branches 0 and 1 below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alertConfig", "usersToNotify")

  private val alertConfigAdapter: JsonAdapter<List<SensorAlertConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SensorAlertConfig::class.java), emptySet(), "alertConfig")

  private val usersToNotifyAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "usersToNotify")

  @Volatile
  private var constructorRef: Constructor<SensorConfigAlarmsResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SensorConfigAlarmsResponse").append(')') }

  override fun fromJson(reader: JsonReader): SensorConfigAlarmsResponse {
    var alertConfig: List<SensorAlertConfig>? = null
    var usersToNotify: List<String>? = null
    // All bits start set, and a set bit tells the constructor to use that parameter's default
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alertConfig = alertConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertConfig", "alertConfig", reader)
        }
        1 -> {
          usersToNotify = usersToNotifyAdapter.fromJson(reader)
          // Clearing bit 1 records that usersToNotify was present, so even an explicit JSON null
          // is passed through instead of the default; for example, -1 becomes -3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null reference only means no read has finished the lookup yet; concurrent first reads may
    // each perform it and store the same constructor.
    val localConstructor: Constructor<SensorConfigAlarmsResponse> = this.constructorRef ?:
        SensorConfigAlarmsResponse::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // alertConfig is required: if it is absent, missingProperty is thrown here, while an explicit
    // null has already thrown in the loop.
    return localConstructor.newInstance(
        alertConfig ?: throw Util.missingProperty("alertConfig", "alertConfig", reader),
        usersToNotify,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SensorConfigAlarmsResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertConfig")
    alertConfigAdapter.toJson(writer, value.alertConfig)
    writer.name("usersToNotify")
    usersToNotifyAdapter.toJson(writer, value.usersToNotify)
    writer.endObject()
  }
}
