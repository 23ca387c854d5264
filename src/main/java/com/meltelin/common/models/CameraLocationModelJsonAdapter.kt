/*
 * Converts CameraLocationModel to and from JSON, where every key except cameraId may be absent.
 * fromJson reads the keys it knows and records in a bit mask which optional ones were present. It
 * then builds the model through Kotlin's default-argument constructor, so absent fields get their
 * declared defaults. That constructor is looked up by reflection once and cached in
 * constructorRef. toJson writes all five keys every time.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraLocationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLocationModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "label", "lat", "lon",
      "angle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * Volatile, so a constructor cached by one thread is visible to others. If two threads race,
   * each one looks the constructor up and both store the same result.
   */
  @Volatile
  private var constructorRef: Constructor<CameraLocationModel>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CameraLocationModel").append(')') }

  override fun fromJson(reader: JsonReader): CameraLocationModel {
    var cameraId: String? = null
    var label: String? = null
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var angle: Double? = 0.0
    // The mask starts with every bit set, which means every parameter takes its default. Reading
    // label, lat, lon or angle clears bit 1, 2, 3 or 4. For example, an object with only cameraId
    // and lat ends with mask 0xfffffffb, so label becomes "" and lon and angle become 0.0.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
                "cameraId", reader)
        }
        1 -> {
            label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                reader)
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                "lat", reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                "lon", reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            angle = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("angle", "angle",
                reader)
            mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = constructorRef
    return if (localConstructorRef == null) {
        // Kotlin's default-argument constructor takes the five properties, then the Int mask, then
        // a marker parameter, which is passed as null.
        val constructorParams = arrayOf(String::class.java, String::class.java, Double::class.java,
            Double::class.java, Double::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        val constructor = CameraLocationModel::class.java.getDeclaredConstructor(*constructorParams)
      constructor.also { this.constructorRef = it }
      val argumentList = arrayOfNulls<Any>(7)
        // cameraId has no default, so its absence fails here even though bit 0 of the mask stays
        // set.
        argumentList[0] = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader)
      argumentList[1] = label
      argumentList[2] = latitude
      argumentList[3] = longitude
      argumentList[4] = angle
      argumentList[5] = mask
      argumentList[6] = null
      constructor.newInstance(*argumentList)
    } else {
        // This builds the same argument list as the first branch, but calls the cached
        // constructor.
        val argumentList = arrayOfNulls<Any>(7)
        argumentList[0] = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader)
      argumentList[1] = label
      argumentList[2] = latitude
      argumentList[3] = longitude
      argumentList[4] = angle
      argumentList[5] = mask
      argumentList[6] = null
        localConstructorRef.newInstance(*argumentList)
    }
  }

  override fun toJson(writer: JsonWriter, value: CameraLocationModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    stringAdapter.toJson(writer, value.cameraId)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("angle")
    doubleAdapter.toJson(writer, value.angle)
    writer.endObject()
  }
}
