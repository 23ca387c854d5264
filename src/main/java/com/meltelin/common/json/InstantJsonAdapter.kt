/*
 * Moshi adapter that reads an Instant from a JSON number of seconds and writes it back as whole
 * epoch seconds.
 */
package com.meltelin.common.json

import com.meltelin.common.CalendarConsts
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant

object InstantJsonAdapter : JsonAdapter<Instant?>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Instant? {
        // Any token that is not a number, including null or a string, is consumed and read as
        // null.
        return if (reader.peek() != JsonReader.Token.NUMBER) {
            reader.skipValue()
            null
        } else {
            // The number holds seconds since epoch; convert it to milliseconds.
            Instant.ofEpochMilli((reader.nextDouble() * CalendarConsts.ONE_SECOND).toLong())
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Instant?) {
        // epochSecond drops any fraction of a second; a null Instant writes JSON null.
        writer.value(value?.epochSecond)
    }
}
