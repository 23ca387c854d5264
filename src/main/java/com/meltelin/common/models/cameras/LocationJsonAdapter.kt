/*
 * Converts Location to and from a JSON object with the keys label, latitude, longitude and angle,
 * handing each value to an adapter taken from Moshi. While reading, fromJson records which keys
 * appeared in a bit mask. It then passes that mask to Location's defaults constructor, so absent
 * keys get their declared defaults. That constructor is found by reflection on first use and
 * cached in constructorRef.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Location>() {
  /**
   * selectName returns the position in this list, so the order must match the when branches 0 to
   * 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "label",
      "latitude",
      "longitude",
      "angle"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "angle")

  @Volatile
  private var constructorRef: Constructor<Location>? = null

  override fun fromJson(reader: JsonReader): Location {
    var label: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var angle: Int = 0
    // Starts with every bit set, and each key found clears its own bit: label bit 0, latitude bit
    // 1, longitude bit 2, angle bit 3. For example, JSON with only label and angle gives -1 and ~1
    // and ~8 = 0xfffffff6. Bits 1 and 2 stay set, so latitude and longitude take their 0.0
    // defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default, since the field
          // is non-null.
          label  = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          latitude  = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          longitude  = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          angle  = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("angle", "angle", reader)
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
    // Reads the volatile field once. Two threads on their first call may each look up the
    // constructor, and either result is then stored.
    val localConstructor = constructorRef
    return if (localConstructor == null) {
      // The parameters are the four fields, then the Int mask, then the marker type, which is
      // passed as null.
      val constructor = Location::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(label, latitude, longitude, angle, mask0, null)
    } else {
      localConstructor.newInstance(label, latitude, longitude, angle, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Location?) {
    // A null value throws here. nullSafe() is needed to write nulls.
    value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("angle")
    intAdapter.toJson(writer, value.angle)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Location").append(')')
  }
}
