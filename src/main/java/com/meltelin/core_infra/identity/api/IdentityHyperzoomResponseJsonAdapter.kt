/*
 * Moshi adapter that turns IdentityHyperzoomResponse into a JSON object with "results" and
 * "paging" keys, and reads it back. While reading, a bit mask records which keys were present. The
 * object is then built through the data class's synthetic defaults constructor, so absent keys
 * take their Kotlin defaults. That constructor is found by reflection on the first read and cached
 * for later reads. Writing always emits both keys, passing each value to the list or paging
 * adapter.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import java.lang.reflect.Constructor

class IdentityHyperzoomResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityHyperzoomResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results", "paging")

  private val listOfIdentityHyperzoomAdapter:
      JsonAdapter<List<IdentityHyperzoom>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdentityHyperzoom::class.java),
      emptySet(), "results")

  private val identityPagingAdapter: JsonAdapter<IdentityPaging> =
      moshi.adapter(IdentityPaging::class.java, emptySet(), "paging")

  @Volatile
  private var constructorRef: Constructor<IdentityHyperzoomResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("IdentityHyperzoomResponse").append(')') }

  override fun fromJson(reader: JsonReader): IdentityHyperzoomResponse {
    var results: List<IdentityHyperzoom>? = null
    var paging: IdentityPaging? = null
    reader.beginObject()
    // Each set bit marks a constructor parameter to fill from its default: bit 0 is results, bit 1
    // is paging.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default; only an
          // absent key uses the default.
          results = listOfIdentityHyperzoomAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          paging = identityPagingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging",
              "paging", reader)
          // Example: {"paging":{}} clears only bit 1, leaving mask0 = 0xfffffffd, so bit 0 stays
          // set and the constructor puts emptyList() into results.
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<IdentityHyperzoomResponse> = this.constructorRef ?:
        IdentityHyperzoomResponse::class.java.getDeclaredConstructor(List::class.java,
        IdentityPaging::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
      results, 
      paging, 
      mask0, 
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityHyperzoomResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfIdentityHyperzoomAdapter.toJson(writer, value.results)
    writer.name("paging")
    identityPagingAdapter.toJson(writer, value.paging)
    writer.endObject()
  }
}
