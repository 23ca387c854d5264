/*
 * Converts FloorPlan to and from JSON objects with Moshi. When reading, each key is matched
 * against the fixed options list and its value goes to a per-type adapter built once from the
 * given Moshi instance. A bitmask records which keys appeared. The data class's synthetic
 * default-argument constructor, found by reflection and cached, then gives every absent field its
 * declared default. Writing emits all eight keys in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FloorPlanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FloorPlan>() {
  /**
   * Position in this list sets the selectName result handled in fromJson and the mask bit each key
   * clears, from bounds at 0 to userId at 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bounds", "floorId",
      "floorPlanId", "metadata", "name", "rotation", "scale", "userId")

  private val nullableBoundsAdapter: JsonAdapter<Bounds?> = moshi.adapter(Bounds::class.java,
      emptySet(), "bounds")

  /**
   * One adapter serves floorId, floorPlanId, name and userId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "floorId")

  private val nullableFloorPlanMetaDataAdapter: JsonAdapter<FloorPlanMetaData?> =
      moshi.adapter(FloorPlanMetaData::class.java, emptySet(), "metadata")

  /**
   * Shared by rotation and scale.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java,
      emptySet(), "rotation")

  @Volatile
  private var constructorRef: Constructor<FloorPlan>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("FloorPlan").append(')') }

  override fun fromJson(reader: JsonReader): FloorPlan {
    var bounds: Bounds? = null
    var floorId: String? = null
    var floorPlanId: String? = null
    var metadata: FloorPlanMetaData? = null
    var name: String? = null
    var rotation: Double? = null
    var scale: Double? = null
    var userId: String? = null
    // Bit n stays set while the key at options index n has not been read, so unread fields keep
    // their defaults. Example: an object holding only floorId and name clears bits 1 and 4,
    // leaving 0xffffffed, and the other six fields take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, not rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bounds = nullableBoundsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for this non-null String throws, whereas a missing key leaves
          // the bit set and the empty-string default applies.
          floorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floorId",
              "floorId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          floorPlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floorPlanId",
              "floorPlanId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          metadata = nullableFloorPlanMetaDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          rotation = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          scale = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic constructor.
    @Suppress("UNCHECKED_CAST")
    var localConstructor = constructorRef
    if (localConstructor == null) {
      @Suppress("UNCHECKED_CAST")
      localConstructor = FloorPlan::class.java.getDeclaredConstructor(Bounds::class.java,
          String::class.java, String::class.java, FloorPlanMetaData::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Arguments whose mask bit is still set arrive as null and are replaced by defaults inside the
    // constructor; the final null fills the marker parameter.
    return localConstructor.newInstance(
        bounds,
        floorId,
        floorPlanId,
        metadata,
        name,
        rotation,
        scale,
        userId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: FloorPlan?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options.
    writer.beginObject()
    writer.name("bounds")
    nullableBoundsAdapter.toJson(writer, value.bounds)
    writer.name("floorId")
    stringAdapter.toJson(writer, value.floorId)
    writer.name("floorPlanId")
    stringAdapter.toJson(writer, value.floorPlanId)
    writer.name("metadata")
    nullableFloorPlanMetaDataAdapter.toJson(writer, value.metadata)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("rotation")
    nullableDoubleAdapter.toJson(writer, value.rotation)
    writer.name("scale")
    nullableDoubleAdapter.toJson(writer, value.scale)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
