/*
 * Moshi adapter for SensorPatchResponse that accepts any JSON object, throws away every member and
 * returns a new empty response. Writing always emits {}, and a null value is rejected unless the
 * adapter is wrapped with nullSafe().
 */
package com.meltelin.core_infra.sensors.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SensorPatchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SensorPatchResponse>() {
    /**
     * With no names registered, selectName returns -1 for every key, so each member goes to the
     * skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SensorPatchResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SensorPatchResponse? {
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"id":"x","ok":true} has both pairs skipped, which leaves the reader
            // ready for endObject.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SensorPatchResponse()
    }

    override fun toJson(
        writer: JsonWriter,
        value: SensorPatchResponse?
    ) {
        if (value == null) {
            throw NullPointerException(
                    "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.endObject()
    }
}
