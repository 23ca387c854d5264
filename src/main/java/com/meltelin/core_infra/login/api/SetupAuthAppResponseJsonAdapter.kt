/*
 * Converts SetupAuthAppResponse to and from JSON with Moshi for the single securityEntity key.
 * Reading walks the object's names and passes the matching value to a List<SecurityEntity> adapter
 * taken from Moshi; any other name is skipped together with its value. Writing always emits the
 * key, even when the list is null.
 */
package com.meltelin.core_infra.login.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SetupAuthAppResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetupAuthAppResponse>() {
  /**
   * selectName returns index 0 for securityEntity and -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("securityEntity")

  private val nullableListOfSecurityEntityAdapter: JsonAdapter<List<SecurityEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecurityEntity::class.java),
      emptySet(), "securityEntity")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SetupAuthAppResponse").append(')') }

  override fun fromJson(reader: JsonReader): SetupAuthAppResponse {
    // Stays null when the key is absent, and a repeated key overwrites the earlier value.
    var securityEntity: List<SecurityEntity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> securityEntity = nullableListOfSecurityEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetupAuthAppResponse(
        securityEntity = securityEntity
    )
  }

  override fun toJson(writer: JsonWriter, value: SetupAuthAppResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("securityEntity")
    nullableListOfSecurityEntityAdapter.toJson(writer, value.securityEntity)
    writer.endObject()
  }
}
