/*
 * Moshi JSON adapter for IdentitySearchByImageRequest. fromJson reads each known key into a local
 * and records in a bit mask which defaulted fields appeared. It then passes the locals and the
 * mask to the class's synthetic defaults constructor, found by reflection and cached. toJson
 * writes all five fields in declaration order. organizationId and imageLocation are required and
 * have no default.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.identity.model.IdentitySort
import java.lang.reflect.Constructor

class IdentitySearchByImageRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentitySearchByImageRequest>() {
  /**
   * The index of each name is the branch number used in fromJson. Mask bit positions follow the
   * constructor parameter positions, so matchThreshold is bit 2, paging bit 3 and sort bit 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "imageLocation",
      "matchThreshold", "paging", "sort")

  /**
   * Shared by organizationId and imageLocation, both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "organizationId")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "matchThreshold")

  private val nullableIdentityPagingAdapter: JsonAdapter<IdentityPaging?> =
      moshi.adapter<IdentityPaging?>(IdentityPaging::class.java, emptySet(), "paging")

  private val identitySortAdapter: JsonAdapter<IdentitySort> =
      moshi.adapter<IdentitySort>(IdentitySort::class.java, emptySet(), "sort")

  /**
   * Resolved on the first fromJson call and reused; a race on first use only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IdentitySearchByImageRequest>? = null

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("IdentitySearchByImageRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): IdentitySearchByImageRequest {
    var organizationId: String? = null
    var imageLocation: String? = null
    var matchThreshold: Float? = null
    var paging: IdentityPaging? = null
    var sort: IdentitySort? = null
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
          // A JSON null throws at once; an absent key is caught later by missingProperty.
          organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId", "organizationId", reader)
        }
        1 -> {
          imageLocation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageLocation", "imageLocation", reader)
        }
        2 -> {
          // An explicit null is accepted and still clears the bit, giving the same null the
          // default would.
          matchThreshold = nullableFloatAdapter.fromJson(reader)

          // $mask = $mask and (4u64.inv()).
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        3 -> {
          paging = nullableIdentityPagingAdapter.fromJson(reader)

          // $mask = $mask and (8u64.inv()).
          mask0 = mask0 and 0xfffffff7L.toInt()
        }
        4 -> {
          // Unlike matchThreshold and paging, sort may be absent but not null: an explicit null
          // throws instead of yielding the similarity descending default.
          sort = identitySortAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)

          // $mask = $mask and (16u64.inv()).
          mask0 = mask0 and 0xffffffefL.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<IdentitySearchByImageRequest> = this.constructorRef ?:
        IdentitySearchByImageRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Float::class.javaObjectType, IdentityPaging::class.java,
            IdentitySort::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"organizationId":"o","imageLocation":"i"} leaves the mask at -1, so matchThreshold
    // and paging become null and sort becomes IdentitySort("similarity", "desc"). A missing
    // organizationId or imageLocation throws here, after the whole object has been read.
    return localConstructor.newInstance(
        organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
        imageLocation ?: throw Util.missingProperty("imageLocation", "imageLocation", reader),
        matchThreshold,
        paging,
        sort,
        mask0,
        /*DefaultConstructorMarker*/null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentitySearchByImageRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("imageLocation")
    stringAdapter.toJson(writer, value.imageLocation)
    writer.name("matchThreshold")
    nullableFloatAdapter.toJson(writer, value.matchThreshold)
    writer.name("paging")
    nullableIdentityPagingAdapter.toJson(writer, value.paging)
    writer.name("sort")
    identitySortAdapter.toJson(writer, value.sort)
    writer.endObject()
  }
}
