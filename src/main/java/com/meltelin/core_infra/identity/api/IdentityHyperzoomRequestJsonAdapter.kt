/*
 * Converts IdentityHyperzoomRequest to and from a JSON object with organizationId, filter and
 * paging keys. The nested objects are handled by adapters obtained from the same Moshi instance.
 * fromJson records which keys were present in a bit mask and passes it to a cached, reflectively
 * found constructor, so missing keys take the class defaults. Unlike the other two properties,
 * organizationId rejects an explicit JSON null.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityHyperzoomRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentityHyperzoomRequest>() {
  /**
   * This order sets the indices 0 to 2 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "filter",
      "paging")

  /**
   * The adapter type is non-nullable. The null check for organizationId is done in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  /**
   * Obtained through moshi, so filter parsing uses whatever adapter Moshi resolves for
   * IdentityHyperzoomFilter.
   */
  private val nullableIdentityHyperzoomFilterAdapter: JsonAdapter<IdentityHyperzoomFilter?> =
      moshi.adapter(IdentityHyperzoomFilter::class.java, emptySet(), "filter")

  private val nullableIdentityPagingAdapter: JsonAdapter<IdentityPaging?> =
      moshi.adapter(IdentityPaging::class.java, emptySet(), "paging")

  /**
   * Volatile so a cached constructor is visible across threads. A race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IdentityHyperzoomRequest>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("IdentityHyperzoomRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): IdentityHyperzoomRequest {
    // Nullable only as a local. If the key is absent, its mask bit stays set and the constructor
    // uses the default instead of this null.
    var organizationId: String? = null
    var filter: IdentityHyperzoomFilter? = null
    var paging: IdentityPaging? = null
    // Each property read clears its bit; bits left set make the constructor use the default.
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
          // A present but null organizationId throws instead of falling back. For example,
          // {"organizationId":null} fails, while {} yields the declared default.
          organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId", "organizationId",
              reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          filter = nullableIdentityHyperzoomFilterAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          paging = nullableIdentityPagingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
      }
    }
    reader.endObject()
    var localConstructor: Constructor<IdentityHyperzoomRequest>? = constructorRef
    if (localConstructor == null) {
      localConstructor =
          IdentityHyperzoomRequest::class.java.getDeclaredConstructor(String::class.java,
          IdentityHyperzoomFilter::class.java, IdentityPaging::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // For example, input holding only paging clears bit 2, leaving mask0 at -5, so organizationId
    // and filter get their defaults.
    return localConstructor.newInstance(
      organizationId,
      filter,
      paging,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityHyperzoomRequest?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
    writer.name("organizationId")
    // organizationId is non-null in the class, so this key always carries a string.
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("filter")
    nullableIdentityHyperzoomFilterAdapter.toJson(writer, value.filter)
    writer.name("paging")
    nullableIdentityPagingAdapter.toJson(writer, value.paging)
    writer.endObject()
  }
}
