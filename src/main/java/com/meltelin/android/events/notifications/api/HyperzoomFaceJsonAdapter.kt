/*
 * Converts HyperzoomFace to and from a JSON object using Moshi. fromJson reads the three known
 * fields, skips unknown ones and marks each field it sees in a bit mask. It then builds the object
 * through a reflected default-argument constructor cached in constructorRef. toJson writes all
 * three fields in order, and one string adapter serves both string fields.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HyperzoomFaceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HyperzoomFace>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceParams",
      "resourceType", "resourceUrl")

  private val nullableResourceParamsAdapter: JsonAdapter<ResourceParams?> =
      moshi.adapter(ResourceParams::class.java, emptySet(), "resourceParams")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceType")

  @Volatile
  private var constructorRef: Constructor<HyperzoomFace>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("HyperzoomFace").append(')')
      }

  override fun fromJson(reader: JsonReader): HyperzoomFace {
    var resourceParams: ResourceParams? = null
    var resourceType: String? = null
    var resourceUrl: String? = null
    // Bits 0, 1 and 2 stand for resourceParams, resourceType and resourceUrl, and a bit left set
    // makes the constructor use that field's declared default. For input with only resourceUrl,
    // mask0 becomes 0xfffffffb and the other two fields keep their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is allowed and stored as null, and it clears the bit, so it overrides the
          // default.
          resourceParams = nullableResourceParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A null for either string field throws a JsonDataException instead of using the
          // default.
          resourceType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resourceType", "resourceType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          resourceUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resourceUrl", "resourceUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<HyperzoomFace> = this.constructorRef ?:
        HyperzoomFace::class.java.getDeclaredConstructor(ResourceParams::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(resourceParams, resourceType, resourceUrl, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HyperzoomFace?) {
    // Null is rejected here, while wrapping the adapter with nullSafe() handles null values before
    // this method is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceParams")
    nullableResourceParamsAdapter.toJson(writer, value.resourceParams)
    writer.name("resourceType")
    stringAdapter.toJson(writer, value.resourceType)
    writer.name("resourceUrl")
    stringAdapter.toJson(writer, value.resourceUrl)
    writer.endObject()
  }
}
