/*
 * Reads and writes SetNotificationPreference as a JSON object with the keys entityId, push and
 * type. One String adapter serves both string fields and a Boolean adapter serves push. fromJson
 * clears a bit in mask0 for each key it sees, then calls the default-argument constructor, looked
 * up by reflection once and cached in constructorRef, so missing keys take their declared
 * defaults. toJson writes all three keys for every value.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetNotificationPreferenceJsonAdapter(moshi: Moshi) : JsonAdapter<SetNotificationPreference>() {
  /**
   * selectName returns the index in this order (0 for entityId, 1 for push, 2 for type) or -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entityId", "push", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "push")

  @Volatile
  private var constructorRef: Constructor<SetNotificationPreference>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SetNotificationPreference").append(')') }

  override fun fromJson(reader: JsonReader): SetNotificationPreference {
    var entityId: String? = null
    // This false is only a placeholder. If push is absent its mask bit stays set and the
    // constructor uses its own default.
    var push = false
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws rather than defaulting.
          entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
              "entityId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          push = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("push", "push",
              reader)
          // Clears bit 1. Once all three keys are seen, mask0 goes -1, -2, -4, -8, and with no
          // bits left set in the low three positions no defaults apply.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not make
          // parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SetNotificationPreference> = this.constructorRef ?:
        SetNotificationPreference::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // entityId or type may still be null here if they were absent. Their set bits make the
    // constructor substitute the declared default in place of the null.
    return localConstructor.newInstance(entityId, push, type, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: SetNotificationPreference?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityId")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("push")
    booleanAdapter.toJson(writer, value.push)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
