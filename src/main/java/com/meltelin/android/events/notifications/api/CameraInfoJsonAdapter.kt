/*
 * Converts CameraInfo to and from JSON with a single "site" key. Parsing reads fields into locals
 * and records which were present in a bit mask. It then calls CameraInfo's synthetic
 * default-argument constructor so absent fields take their Kotlin defaults. That constructor is
 * found once by reflection and cached.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class CameraInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CameraInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("site")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "site")

  @Volatile
  private var constructorRef: Constructor<CameraInfo>? = null

  public override fun toString(): String {
    val result = StringBuilder(32)
    result.append("GeneratedJsonAdapter(").append("CameraInfo").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): CameraInfo {
    // All bits set means every parameter uses its default, and reading site clears bit 0. For
    // example, {} gives -1 and site "", while {"site":"A"} gives -2 and site "A".
    var mask0 = -1
    var site: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for site throws instead of falling back to the default.
          site = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("site", "site",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // The cache is volatile, so concurrent first calls may each look the constructor up, but they
    // store the same result.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CameraInfo> = constructorRef ?:
        CameraInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
      site, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: CameraInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("site")
    stringAdapter.toJson(writer, value.site)
    writer.endObject()
  }
}
