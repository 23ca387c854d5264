/*
 * Reads and writes a CameraConfigParam as a JSON object with four string fields. fromJson collects
 * each known field into a nullable local, skips unknown names, and builds the object only after
 * the whole JSON object has been read, so that every field can be checked for presence at the end.
 * toJson writes the four fields back in a fixed order through the same shared string adapter.
 */
package com.meltelin.cameras.cv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraConfigParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CameraConfigParam>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering these names means reordering those branches too.
     */
    private val options = JsonReader.Options.of(
        "cacheId", "cameraId",
        "paramName", "paramValue"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cacheId")

    override fun toString(): String = "GeneratedJsonAdapter(CameraConfigParam)"

    override fun fromJson(reader: JsonReader): CameraConfigParam {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null fails at once with unexpectedNull, while a key that never
            // appears fails after the loop with missingProperty.
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> {
                    result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cacheId", "cacheId", reader)
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
                }
                2 -> {
                    result2 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paramName", "paramName", reader)
                }
                3 -> {
                    result3 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paramValue", "paramValue", reader)
                }

                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CameraConfigParam(
            cacheId = result0 ?: throw Util.missingProperty("cacheId", "cacheId", reader),
            cameraId = result1 ?: throw Util.missingProperty("cameraId", "cameraId", reader),
            paramName = result2 ?: throw Util.missingProperty("paramName", "paramName", reader),
            paramValue = result3 ?: throw Util.missingProperty("paramValue", "paramValue", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CameraConfigParam?) {
        if (value == null) {
            // Only non-null values can be written; a nullable field must wrap this adapter with
            // nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cacheId")
        stringAdapter.toJson(writer, value.cacheId)
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("paramName")
        stringAdapter.toJson(writer, value.paramName)
        writer.name("paramValue")
        stringAdapter.toJson(writer, value.paramValue)
        writer.endObject()
    }
}
