/*
 * Converts a SensorCameraGroup to and from a JSON object that has a single string field,
 * cameraGroupId, using Moshi. fromJson walks the object's keys, matches each against a prebuilt
 * options table and reads a matched value through a String adapter, skipping all other keys.
 * toJson writes that one field back out. Null is rejected both for the field and for the value
 * passed to toJson.
 */
package com.meltelin.core_infra.sensors.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SensorCameraGroupJsonAdapter(moshi: Moshi) : JsonAdapter<SensorCameraGroup>() {

    /**
     * selectName returns 0 for the cameraGroupId key and -1 for any other key, which picks the
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cameraGroupId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cameraGroupId")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SensorCameraGroup").append(')')
    }

    override fun fromJson(reader: JsonReader): SensorCameraGroup {
        var cameraGroupId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value fails here with unexpectedNull, while an absent key
                    // fails after the loop with missingProperty. If the key repeats, the last
                    // value wins.
                    cameraGroupId = stringAdapter.fromJson(reader)
                    if (cameraGroupId == null) {
                        throw Util.unexpectedNull(
                            "cameraGroupId",
                            "cameraGroupId",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // Unknown keys are consumed as a name and then a value so the reader lands on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If cameraGroupId never appeared it is still null here, so missingProperty is thrown.
        return SensorCameraGroup(
            cameraGroupId = cameraGroupId ?: throw Util.missingProperty(
                "cameraGroupId",
                "cameraGroupId",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: SensorCameraGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraGroupId")
        stringAdapter.toJson(writer, value.cameraGroupId)
        writer.endObject()
    }
}
