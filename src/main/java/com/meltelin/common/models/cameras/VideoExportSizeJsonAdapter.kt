/*
 * Reads and writes VideoExportSize as a JSON object with neededBytes and totalBytes keys, using
 * one Long adapter for both. fromJson skips unknown keys, rejects explicit nulls, and tracks in a
 * bit mask which keys appeared. A reflectively found constructor uses that mask to give any absent
 * key the class's zero default. The constructor is cached after the first lookup.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class VideoExportSizeJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportSize>() {
  /**
   * The index in this list is what selectName returns, so case 0 is neededBytes and case 1 is
   * totalBytes.
   */
  private val options: JsonReader.Options =
          JsonReader.Options.of("neededBytes", "totalBytes")

  private val longAdapter: JsonAdapter<Long> =
          moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "neededBytes")!!

  @Volatile
  private var constructorRef: Constructor<VideoExportSize>? = null

  override fun toString(): String =
          "GeneratedJsonAdapter(VideoExportSize)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): VideoExportSize {
    var neededBytes: Long? = 0L
    var totalBytes: Long? = 0L
    var mask0 = -1
    reader.beginObject()
    loop@
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          neededBytes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("neededBytes",
                  "neededBytes", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          totalBytes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalBytes",
                  "totalBytes", reader)
          // Bit 1 marks totalBytes: with both keys present mask0 ends as -4, and with only
          // totalBytes it ends as -3, so neededBytes gets its default of 0.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()

    val localConstructor = constructorRef
    val result = if (localConstructor == null) {
      // The extra Int and marker parameters belong to the constructor Kotlin adds for default
      // arguments; the lookup throws if the class has no such constructor.
      val constructor = VideoExportSize::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(neededBytes, totalBytes, mask0, null)
    } else {
      localConstructor.newInstance(neededBytes, totalBytes, mask0, null)
    }
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: VideoExportSize?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("neededBytes")
    longAdapter.toJson(writer, value.neededBytes)
    writer.name("totalBytes")
    longAdapter.toJson(writer, value.totalBytes)
    writer.endObject()
  }
}
