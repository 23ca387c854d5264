/*
 * Reads and writes one Capabilities as a flat JSON object with modelNumber, type, capabilitySet
 * and key fields, delegating each value to an adapter obtained from Moshi. fromJson collects
 * fields in any order, then builds the instance through the Kotlin default-argument constructor,
 * so an absent key falls back to getKey. toJson always writes all four fields, so a written object
 * reads back with the same key.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CapabilitiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Capabilities>() {
  private val options: JsonReader.Options = JsonReader.Options.of("modelNumber", "type",
      "capabilitySet", "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "modelNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "capabilitySet")

  /**
   * Caches the reflective constructor lookup; concurrent first calls may each look it up, and
   * whichever write lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Capabilities>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Capabilities").append(')') }

  override fun fromJson(reader: JsonReader): Capabilities {
    var modelNumber: Int? = null
    var type: String? = null
    var capabilitySet: Set<String>? = null
    var key: String? = null
    // A set bit n means parameter n takes its default; all bits start set, and only key's bit is
    // ever cleared, since the other three parameters have no defaults and are always supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the field's index in options, or -1 for an unknown name; a repeated
      // name overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            modelNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelNumber",
                "modelNumber", reader)
        }
        1 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        }
        2 -> {
            capabilitySet = setOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("capabilitySet", "capabilitySet", reader)
        }
        3 -> {
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key","key", reader)
            // Clear the default-value bit for "key"
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor = this.constructorRef ?:
        Capabilities::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Set::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    // An explicit null for any field has already thrown; a missing required field throws here,
    // while a missing key is passed as null with its mask bit still set, so the constructor
    // computes it instead.
    val result = localConstructor.newInstance(modelNumber ?:
        throw Util.missingProperty("modelNumber", "modelNumber", reader), type ?:
        throw Util.missingProperty("type", "type", reader), capabilitySet ?:
        throw Util.missingProperty("capabilitySet", "capabilitySet", reader), key, mask0, null)
    return result
  }

  override fun toJson(writer: JsonWriter, value: Capabilities?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("modelNumber")
    intAdapter.toJson(writer, value.modelNumber)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("capabilitySet")
    setOfStringAdapter.toJson(writer, value.capabilitySet)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
