/*
 * Decodes and encodes UserSettingsResponse with Moshi, holding a single "users" list. fromJson
 * walks the object's keys and passes the "users" value to a nested List<User> adapter. It skips
 * every other key, and it builds the response only after the object is closed. toJson always
 * writes exactly one "users" field through that same nested adapter. Both directions reject null,
 * so a JSON null or an absent "users" key fails with a JsonDataException rather than producing an
 * empty list.
 */
package com.meltelin.core_infra.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.common.models.User

@Suppress("DEPRECATION")
class UserSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSettingsResponse>() {

    /**
     * The only key selectName can match, so it returns 0 for "users" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("users")

    private val listOfUserAdapter: JsonAdapter<List<User>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, User::class.java),
            emptySet(),
            "users"
        )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserSettingsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSettingsResponse {
        var users: List<User>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // If "users" appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    users = listOfUserAdapter.fromJson(reader)
                    // A JSON null for "users" fails right here rather than being treated as
                    // missing.
                    users ?: throw Util.unexpectedNull("users", "users", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after endObject, so a missing key is reported once the whole object has
        // been read.
        return UserSettingsResponse(
            users = users ?: throw Util.missingProperty("users", "users", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("users")
        listOfUserAdapter.toJson(writer, value.users)
        writer.endObject()
    }
}
