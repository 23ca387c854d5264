/*
 * Converts FeatureFlagsResponse to and from JSON with Moshi, delegating each property to a map
 * adapter built from the Moshi instance at construction. fromJson reads the object in one pass,
 * matching names against a prebuilt options table, and throws if either property is null or
 * missing. toJson writes both properties in a fixed order and refuses a null value.
 */
package com.meltelin.core_infra.feature.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * ```
 * Data Structure:
 * FeatureFlagsResponse {
 *   global: Map<String, Boolean>
 *   organizations: Map<String, Map<String, FeatureFlag>>
 * }
 * ```
 */
class FeatureFlagsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeatureFlagsResponse>() {
  /**
   * selectName returns the index into this list, so 0 means global and 1 means organizations; the
   * when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("global",
      "organizations")

  /**
   * The boxed Boolean type is needed because the arguments of a parameterized type must be
   * reference types.
   */
  private val mapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType), emptySet(), "global")

  private val mapOfStringMapOfStringFeatureFlagAdapter:
      JsonAdapter<Map<String, Map<String, FeatureFlag>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, FeatureFlag::class.java)),
      emptySet(), "organizations")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FeatureFlagsResponse").append(')') }

  @Throws(IOException::class, JsonDataException::class)
  override fun fromJson(reader: JsonReader): FeatureFlagsResponse {
    var global: Map<String, Boolean>? = null
    var organizations: Map<String, Map<String, FeatureFlag>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options, so that name and its whole value are
      // skipped and any extra fields are ignored.
      when (reader.selectName(options)) {
        0 ->
          global = mapOfStringBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("global", "global", reader)
        1 ->
          organizations = mapOfStringMapOfStringFeatureFlagAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("organizations", "organizations",
              reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and throws missingProperty, while an explicit
    // JSON null already threw unexpectedNull in the loop; if a key repeats, the last value wins.
    return FeatureFlagsResponse(
        global = global ?: throw Util.missingProperty("global", "global", reader),
        organizations = organizations ?: throw Util.missingProperty("organizations",
      "organizations", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: FeatureFlagsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("global")
    mapOfStringBooleanAdapter.toJson(writer, value.global)
    writer.name("organizations")
    mapOfStringMapOfStringFeatureFlagAdapter.toJson(writer, value.organizations)
    writer.endObject()
  }
}
