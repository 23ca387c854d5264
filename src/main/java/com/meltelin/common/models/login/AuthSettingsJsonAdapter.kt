/*
 * Reads and writes AuthSettings as a JSON object with one optional key and ignores all other keys.
 * It uses the same mask and reflected-constructor pattern as the Auth adapter and caches the
 * constructor after first use.
 */
package com.meltelin.common.models.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "organizationId")

  /**
   * Volatile, so a constructor cached by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<AuthSettings>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AuthSettings)"

  override fun fromJson(reader: JsonReader): AuthSettings {
    var organizationId: String? = null
    // A bit still set marks the property absent from the JSON, so the constructor uses its default
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored and still clears the bit, which gives the same null as the
          // default.
          organizationId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<AuthSettings> = this.constructorRef ?:
        AuthSettings::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // An empty object {} keeps mask at -1, so the default null is used; an organizationId key
    // clears bit 0, which gives -2.
    return localConstructor.newInstance(organizationId, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: AuthSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    nullableStringAdapter.toJson(writer, value.organizationId)
    writer.endObject()
  }
}
