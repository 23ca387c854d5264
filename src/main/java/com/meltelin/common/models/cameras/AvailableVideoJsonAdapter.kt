/*
 * Reads and writes AvailableVideo as a JSON object with keys audio, high and low, passing each
 * value to one shared AvailableVideoRange adapter. fromJson records which keys arrived in a
 * bitmask and hands it, with the parsed ranges, to the Kotlin default-argument constructor, so
 * missing keys take their declared defaults. That constructor is found by reflection on first use
 * and kept in constructorRef.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AvailableVideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvailableVideo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("audio", "high", "low")

  private val availableVideoRangeAdapter: JsonAdapter<AvailableVideoRange> =
      moshi.adapter<AvailableVideoRange>(AvailableVideoRange::class.java, emptySet(), "audioRange")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AvailableVideo").append(')') }

  public override fun fromJson(reader: JsonReader): AvailableVideo {
    var audioRange: AvailableVideoRange? = null
    var highQualityRange: AvailableVideoRange? = null
    var lowQualityRange: AvailableVideoRange? = null
    // Starts with every bit set, meaning every parameter takes its default; bits 0, 1 and 2 are
    // cleared as audio, high and low are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of being stored, since the property is non-null.
          audioRange = availableVideoRangeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioRange", "audio", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          highQualityRange = availableVideoRangeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("highQualityRange", "high", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lowQualityRange = availableVideoRangeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lowQualityRange", "low", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    var localConstructor: Constructor<AvailableVideo>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = AvailableVideo::class.java.getDeclaredConstructor(AvailableVideoRange::class.java, AvailableVideoRange::class.java, AvailableVideoRange::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // For {"high":{...}} the mask ends as 0xfffffffd, so audio and low are built as
    // AvailableVideoRange() with -1 values and their null arguments are ignored.
    return localConstructor.newInstance(
        audioRange,
        highQualityRange,
        lowQualityRange,
        mask0,
        null)
  }

  /**
   * Always writes all three keys, even when a range still holds its -1 defaults.
   */
  public override fun toJson(writer: JsonWriter, value: AvailableVideo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audio")
    availableVideoRangeAdapter.toJson(writer, value.audioRange)
    writer.name("high")
    availableVideoRangeAdapter.toJson(writer, value.highQualityRange)
    writer.name("low")
    availableVideoRangeAdapter.toJson(writer, value.lowQualityRange)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<AvailableVideo>? = null
}
