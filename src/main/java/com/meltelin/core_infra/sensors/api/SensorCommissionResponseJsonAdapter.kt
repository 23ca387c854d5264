/*
 * Converts a SensorCommissionResponse to and from a JSON object whose only field is the string
 * deviceId, using Moshi. fromJson matches keys against an options table, reads deviceId through a
 * String adapter and skips every other key. toJson writes deviceId alone. Null is refused both for
 * deviceId and for the value passed to toJson.
 */
package com.meltelin.core_infra.sensors.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SensorCommissionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SensorCommissionResponse>() {

    /**
     * selectName returns 0 for deviceId and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SensorCommissionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SensorCommissionResponse {
        var deviceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here with unexpectedNull, while a missing key fails later
                    // with missingProperty. If the key repeats, the last value wins.
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull(
                            "deviceId",
                            "deviceId",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // deviceId is still null only when the key was absent, which raises missingProperty.
        return SensorCommissionResponse(
            deviceId = deviceId ?: throw Util.missingProperty(
                "deviceId",
                "deviceId",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: SensorCommissionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
