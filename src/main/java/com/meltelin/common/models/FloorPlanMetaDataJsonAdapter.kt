/*
 * Converts FloorPlanMetaData to and from a JSON object whose only key is labels, using a Moshi
 * adapter for List<FloorPlanLabel> that accepts null. It records in a bit mask whether the key was
 * seen and calls the reflective defaults constructor, which it looks up once and caches, in the
 * same way as the label adapter.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FloorPlanMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<FloorPlanMetaData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("labels")

  private val nullableListOfFloorPlanLabelAdapter:
      JsonAdapter<List<FloorPlanLabel>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FloorPlanLabel::class.java), emptySet(), "labels")

  @Volatile
  private var constructorRef: Constructor<FloorPlanMetaData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FloorPlanMetaData").append(')')
      }

  override fun fromJson(reader: JsonReader): FloorPlanMetaData {
    var labels: List<FloorPlanLabel>? = null
    // Bit 0 stays set only when labels is absent. In either case labels ends as null unless the
    // JSON holds an array, because the declared default is also null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          labels = nullableListOfFloorPlanLabelAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<FloorPlanMetaData> = this.constructorRef ?:
        FloorPlanMetaData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments are the field, the mask, and null for the DefaultConstructorMarker slot.
    return localConstructor.newInstance(labels, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: FloorPlanMetaData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("labels")
    nullableListOfFloorPlanLabelAdapter.toJson(writer, value.labels)
    writer.endObject()
  }
}
