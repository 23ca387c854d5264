/*
 * Reads and writes Auth as a JSON object through Moshi's streaming API. fromJson matches each key
 * against a fixed name list and decodes its value with a delegate adapter fetched once from the
 * Moshi instance. It clears one mask bit for each key it sees, then builds Auth through its
 * reflected default-argument constructor, so missing keys take Auth's declared defaults. toJson
 * writes all six properties under the same keys.
 */
package com.meltelin.common.models.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Auth>() {
  /**
   * Option indices are the positions in this list and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "userToken", "settings",
      "name", "email", "isSuper")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userToken")

  private val nullableAuthSettingsAdapter: JsonAdapter<AuthSettings?> =
      moshi.adapter(AuthSettings::class.java, emptySet(), "settings")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSuper")

  /**
   * The reflected constructor is cached after the first fromJson. Volatile lets other threads see
   * it, and a race only means a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Auth>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Auth)"

  override fun fromJson(reader: JsonReader): Auth {
    var userId: String? = null
    var userToken: String? = null
    var settings: AuthSettings? = null
    var name: String? = null
    var email: String? = null
    var isSuper = false
    // Each bit still set marks a property absent from the JSON, so the constructor uses its default
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key that is not listed; that
      // key's name and value are then skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property throws instead of falling back to the default.
          userId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userId", "userId", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          userToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          settings = nullableAuthSettingsAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null here stays null instead of the default empty string; Auth.name turns it
          // into an empty string.
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          isSuper = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuper",
              "isSuper", reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The parameters are Auth's six properties, then the mask and a marker, which is passed as
    // null. For example, JSON with only userId and email leaves mask at 0xffffffee, so userToken,
    // settings, name and isSuper take their defaults.
    val localConstructor: Constructor<Auth> = this.constructorRef ?:
        Auth::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            AuthSettings::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(userId, userToken, settings, name, email, isSuper, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Auth?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("userToken")
    nullableStringAdapter.toJson(writer, value.userToken)
    writer.name("settings")
    nullableAuthSettingsAdapter.toJson(writer, value.settings)
    writer.name("name")
    // Writes the raw _name, so a null name round-trips as null.
    nullableStringAdapter.toJson(writer, value._name)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("isSuper")
    booleanAdapter.toJson(writer, value.isSuper)
    writer.endObject()
  }
}
