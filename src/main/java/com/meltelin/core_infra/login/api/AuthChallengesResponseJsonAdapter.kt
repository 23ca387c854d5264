/*
 * Converts AuthChallengesResponse to and from JSON for Moshi, handing the single nested
 * authChallenges value to Moshi's adapter for AuthChallenges. fromJson walks the object's keys
 * against a one-entry options table and skips every other key. It fails when the field is null or
 * never appears. toJson writes that one field back.
 */
package com.meltelin.core_infra.login.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.login.models.AuthChallenges

class AuthChallengesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthChallengesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authChallenges")

    private val authChallengesAdapter: JsonAdapter<AuthChallenges> =
        moshi.adapter<AuthChallenges>(AuthChallenges::class.java, emptySet(),
            "authChallenges")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AuthChallengesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthChallengesResponse {
        var authChallenges: AuthChallenges? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "authChallenges" and -1 for any other key, so
            // {"x":1,"authChallenges":{...}} skips x and then reads the object.
            when (reader.selectName(options)) {
                0 -> authChallenges = authChallengesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("authChallenges", "authChallenges", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthChallengesResponse(
            authChallenges = authChallenges ?: throw Util.missingProperty("authChallenges",
                "authChallenges", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthChallengesResponse?) {
        // A null value is rejected instead of written; callers wanting null output must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authChallenges")
        authChallengesAdapter.toJson(writer, value.authChallenges)
        writer.endObject()
    }
}
