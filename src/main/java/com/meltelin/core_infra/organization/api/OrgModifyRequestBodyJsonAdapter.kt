/*
 * Converts OrgModifyRequestBody to and from a JSON object whose organizationId and name keys are
 * both required non-null strings. Reading matches keys by index against one options table and
 * skips unknown keys. It checks for missing fields only after the object closes. Writing emits
 * both keys in a fixed order.
 */
package com.meltelin.core_infra.organization.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrgModifyRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrgModifyRequestBody>() {
  /**
   * Index order here fixes the 0 and 1 branches in fromJson, so reordering the names would swap
   * the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrgModifyRequestBody").append(')')
  }

  override fun fromJson(reader: JsonReader): OrgModifyRequestBody {
    reader.beginObject()
    var organizationId: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins; an explicit JSON null
      // throws at once.
      when (reader.selectName(options)) {
        0 -> organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId",
            "organizationId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which throws missingProperty here instead
    // of building a partial body.
    return OrgModifyRequestBody(
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrgModifyRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
