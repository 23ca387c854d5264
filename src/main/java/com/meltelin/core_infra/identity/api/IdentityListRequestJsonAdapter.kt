/*
 * Maps IdentityListRequest to and from a JSON object with Moshi, handing each field's value to an
 * adapter obtained once per field type. fromJson collects the four values and tracks in a bitmask
 * which optional fields appeared. It then builds the object through Kotlin's synthetic
 * default-argument constructor, cached in constructorRef after its first reflective lookup. toJson
 * writes the four names in a fixed order.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.model.IdentitySort
import java.lang.reflect.Constructor

internal class IdentityListRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<IdentityListRequest>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("organizationId", "filter", "paging", "sort")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "organizationId")

  private val nullableIdentityFilterAdapter: JsonAdapter<IdentityFilter?> =
      moshi.adapter(IdentityFilter::class.java, emptySet(), "filter")

  private val nullableIdentityPagingAdapter: JsonAdapter<IdentityPaging?> =
      moshi.adapter(IdentityPaging::class.java, emptySet(), "paging")

  private val nullableIdentitySortAdapter: JsonAdapter<IdentitySort?> =
      moshi.adapter(IdentitySort::class.java, emptySet(), "sort")

  @Volatile
  private var constructorRef: Constructor<IdentityListRequest>? = null

  override fun toString(): String {
    // Capacity 41 is the exact length of the result: a 21-character prefix, the 19-character class
    // name and the closing parenthesis.
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("IdentityListRequest").append(')') }
  }

  override fun fromJson(reader: JsonReader): IdentityListRequest {
    var organizationId: String? = null
    var filter: IdentityFilter? = null
    var paging: IdentityPaging? = null
    var sort: IdentitySort? = null
    // All bits start set, and a bit still set tells the default-argument constructor to use that
    // parameter's declared default. Bits 1, 2 and 3 belong to filter, paging and sort; no bit is
    // cleared for organizationId because it is required.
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
          organizationId =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId",
                  "organizationId", reader)
        }
        1 -> {
          filter = nullableIdentityFilterAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the object gets null rather than the
          // default.
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          paging = nullableIdentityPagingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        3 -> {
          sort = nullableIdentitySortAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7L.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"organizationId":"a","sort":...} leaves mask0 = 0xfffffff7, so filter and paging
    // take their defaults while sort uses the parsed value.
    val localConstructor: Constructor<IdentityListRequest> = this.constructorRef ?:
    IdentityListRequest::class.java.getDeclaredConstructor(String::class.java,
        IdentityFilter::class.java, IdentityPaging::class.java, IdentitySort::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    // A missing organizationId fails here, after the whole object has been read; a JSON null for
    // it fails earlier, in the 0 branch.
    return localConstructor.newInstance(
      organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
      filter,
      paging,
      sort,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityListRequest?) {
    value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("filter")
    nullableIdentityFilterAdapter.toJson(writer, value.filter)
    writer.name("paging")
    nullableIdentityPagingAdapter.toJson(writer, value.paging)
    writer.name("sort")
    nullableIdentitySortAdapter.toJson(writer, value.sort)
    writer.endObject()
  }
}
