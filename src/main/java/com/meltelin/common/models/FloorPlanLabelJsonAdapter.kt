/*
 * Reads and writes FloorPlanLabel as a JSON object with the keys id, location, text and type.
 * Strings go through one Moshi String adapter and location through a LabelLocation adapter.
 * fromJson fills local slots and records in a bit mask which keys it saw, then builds the object
 * through a reflective constructor that takes that mask, so absent keys fall back to the class's
 * defaults. toJson writes all four keys in one fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FloorPlanLabelJsonAdapter(moshi: Moshi) : JsonAdapter<FloorPlanLabel>() {
  /**
   * The indexes of these names match the branches in fromJson, and selectName returns -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "location", "text", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val labelLocationAdapter: JsonAdapter<LabelLocation> =
      moshi.adapter(LabelLocation::class.java, emptySet(), "location")

  /**
   * This is found reflectively on the first fromJson call and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<FloorPlanLabel>? = null

  /**
   * The capacity of 36 is the exact text length: 21 for the prefix, 14 for the name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FloorPlanLabel").append(')')
      }

  override fun fromJson(reader: JsonReader): FloorPlanLabel {
    var id: String? = null
    var location: LabelLocation? = null
    var text: String? = null
    var type: String? = null
    // All bits start set, and each key found clears its own bit (id 1, location 2, text 4, type
    // 8). With only id and text present the mask ends at 0xfffffffa, which leaves the bits for
    // location and type set, so the constructor uses their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than treated as absent, and a repeated key
          // overwrites the earlier value.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          location = labelLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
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
    val localConstructor: Constructor<FloorPlanLabel> = this.constructorRef ?:
        FloorPlanLabel::class.java.getDeclaredConstructor(String::class.java,
            LabelLocation::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(id, location, text, type, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: FloorPlanLabel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("location")
    labelLocationAdapter.toJson(writer, value.location)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
