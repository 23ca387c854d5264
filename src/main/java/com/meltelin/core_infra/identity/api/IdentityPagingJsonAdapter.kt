/*
 * Converts IdentityPaging to and from JSON with Moshi. fromJson scans the object and records in a
 * bit mask which of includeTotalItems, limit and nextToken appeared. It then builds the result
 * through Kotlin's synthetic defaults constructor, so absent fields take the class's declared
 * defaults. toJson writes the three fields back in a fixed order.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityPagingJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityPaging>() {
  /**
   * Names are matched by position: selectName returns 0, 1 or 2 for these keys, which the when
   * branches in fromJson rely on, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("includeTotalItems", "limit",
      "nextToken")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "includeTotalItems")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "nextToken")

  /**
   * Looked up once and cached; two threads racing on the first call may each do the lookup, and
   * either result works.
   */
  @Volatile
  private var constructorRef: Constructor<IdentityPaging>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("IdentityPaging").append(')')
  }

  override fun fromJson(reader: JsonReader): IdentityPaging {
    var includeTotalItems: Boolean? = false
    var limit: Int? = 0
    var nextToken: String? = null
    // All bits start set, and each present field clears its own bit; the defaults constructor uses
    // the declared default for every parameter whose bit is still set. For {"limit": 20} the mask
    // ends as 0xfffffffd, so only limit comes from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null here throws rather than falling back to the default.
          includeTotalItems = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeTotalItems", "includeTotalItems", reader)

          // $mask = $mask and (1u64.inv()).
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)

          // $mask = $mask and (2u64.inv()).
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          nextToken = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (4u64.inv()).
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<IdentityPaging> = this.constructorRef ?:
        IdentityPaging::class.java.getDeclaredConstructor(Boolean::class.java,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        includeTotalItems,
        limit,
        nextToken,
        mask0,
        /*DefaultConstructorMarker*/null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityPaging?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("includeTotalItems")
    booleanAdapter.toJson(writer, value.includeTotalItems)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("nextToken")
    nullableStringAdapter.toJson(writer, value.nextToken)
    writer.endObject()
  }
}
