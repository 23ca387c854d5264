/*
 * Converts UserSettings to and from JSON objects with the keys organizationId and h265-beta-user.
 * fromJson matches each key by its index in options and records which keys appeared in a bit mask.
 * It then builds the object through a constructor that fills in the default for every parameter
 * whose bit is still set. toJson writes both keys and never writes appState.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meltelin.common.AppState
import java.lang.reflect.Constructor

class UserSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserSettings>() {
  /**
   * selectName returns the index in this list: 0 for organizationId, 1 for h265-beta-user, and -1
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "h265-beta-user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultOrgId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "useNewStreamQuality")

  @Volatile
  private var constructorRef: Constructor<UserSettings>? = null

  override fun toString(): String = StringBuilder(34).apply {
      append("GeneratedJsonAdapter(").append("UserSettings").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): UserSettings {
    var useNewStreamQuality = false
    var defaultOrgId: String? = null
    // All bits set means every parameter takes its default, and each key that is read clears its
    // bit. For example, JSON with only h265-beta-user gives a mask ending in 101, so defaultOrgId
    // and appState (bit 2, never cleared) use their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          defaultOrgId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for this key throws instead of falling back to false.
          useNewStreamQuality = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useNewStreamQuality",
              "h265-beta-user", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor (lazily looked up)
    val localConstructor = this.constructorRef ?:
        UserSettings::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
        AppState::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        defaultOrgId,
        useNewStreamQuality,
        null, // AppState is @Transient, its default is taken via the mask
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter,
      value: UserSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizationId")
    nullableStringAdapter.toJson(writer, value.defaultOrgId)
    writer.name("h265-beta-user")
    booleanAdapter.toJson(writer, value.useNewStreamQuality)
    writer.endObject()
  }
}
