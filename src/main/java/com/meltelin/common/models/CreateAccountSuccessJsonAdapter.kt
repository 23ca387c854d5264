/*
 * Maps CreateAccountSuccess to and from a JSON object with one required auth key. Parsing of the
 * nested value goes to whatever Auth adapter the Moshi instance provides, so this adapter only
 * frames the object and checks that auth is present and non-null.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meltelin.common.models.login.Auth

class CreateAccountSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<CreateAccountSuccess>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth")

  private val authAdapter: JsonAdapter<Auth> = moshi.adapter(Auth::class.java, emptySet(), "auth")

  override fun toString(): String = "GeneratedJsonAdapter(${"CreateAccountSuccess"})"

  override fun fromJson(reader: JsonReader): CreateAccountSuccess {
    var auth: Auth? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for auth and -1 for any other key, whose name and value are both
      // skipped so extra fields are tolerated.
      when (reader.selectName(options)) {
        0 -> {
            auth = authAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth", "auth",
                reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing auth key throws here, after the whole object has been consumed.
    return CreateAccountSuccess(
        auth = auth ?: throw Util.missingProperty("auth", "auth", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateAccountSuccess?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth")
    authAdapter.toJson(writer, value_.auth)
    writer.endObject()
  }
}
