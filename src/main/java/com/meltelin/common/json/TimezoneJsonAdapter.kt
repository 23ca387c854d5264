/*
 * Moshi adapter that converts between a JSON time zone ID string and a TimeZone.
 */
package com.meltelin.common.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.TimeZone

object TimezoneJsonAdapter : JsonAdapter<TimeZone>() {

    @FromJson
    override fun fromJson(reader: JsonReader): TimeZone? {
        // Tokens that are not strings are consumed and read as null.
        return if (reader.peek() != JsonReader.Token.STRING) {
            reader.skipValue()
            null
        } else {
            // getTimeZone returns GMT for an unrecognised ID rather than null.
            reader.nextString()?.let { TimeZone.getTimeZone(it) }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: TimeZone?) {
        writer.value(value?.id)
    }

}
