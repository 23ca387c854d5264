/*
 * Moshi adapter for the field-less ResetPasswordResponse. Reading consumes one JSON object, skips
 * every property and returns a new instance, while writing emits an empty object. A null value
 * throws, so nullable uses must be wrapped in nullSafe().
 */
package com.meltelin.common.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
class ResetPasswordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetPasswordResponse>() {
    /**
     * With no names registered, selectName always returns -1, so every property goes to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ResetPasswordResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ResetPasswordResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader in place, so endObject
                    // can succeed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResetPasswordResponse()
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
