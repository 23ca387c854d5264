/*
 * Converts FloorPlanZip to and from a JSON object with Moshi, using three delegate adapters
 * fetched once at construction. fromJson collects "bounds", "last_modified" and "url" in any order
 * into local slots, then builds the object after the closing brace. All three keys are required
 * and must be non-null. Nested "bounds" parsing is handed to the FloorPlanInfo adapter registered
 * with the same Moshi instance.
 */
package com.meltelin.common.models.floorplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class FloorPlanZipJsonAdapter(moshi: Moshi) : JsonAdapter<FloorPlanZip>() {

    /**
     * Indexes 0 to 2 here are the branch numbers in fromJson, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("bounds", "last_modified", "url")

    private val floorPlanInfoAdapter: JsonAdapter<FloorPlanInfo> =
            moshi.adapter(FloorPlanInfo::class.java, emptySet(), "bounds")

    /**
     * Uses the primitive long type, so a JSON null for "last_modified" is rejected below rather
     * than stored.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "lastModifiedSeconds")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String {
        // 34 is the exact result length: 21 for "GeneratedJsonAdapter(", 12 for "FloorPlanZip" and
        // 1 for ")".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("FloorPlanZip").append(')')
        }
    }

    /**
     * A slot still null after the loop means its key never appeared. A repeated key keeps the last
     * value read.
     */
    override fun fromJson(reader: JsonReader): FloorPlanZip? {
        var bounds: FloorPlanInfo? = null
        var lastModifiedSeconds: Long? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors inside the nested object are raised by the FloorPlanInfo adapter and end
                // this parse too.
                0 -> bounds = floorPlanInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bounds", "bounds", reader)

                1 -> lastModifiedSeconds = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastModifiedSeconds", "last_modified", reader)

                2 -> url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes an unknown key's entire value, nested structures
                    // included, before the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported in argument order: bounds first, then last_modified, then url.
        return FloorPlanZip(
                bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
                lastModifiedSeconds = lastModifiedSeconds
                        ?: throw Util.missingProperty("lastModifiedSeconds", "last_modified", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Writes the three keys in a fixed order. The nested bounds object is written in full by the
     * FloorPlanInfo adapter.
     */
    override fun toJson(writer: JsonWriter, value: FloorPlanZip?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bounds")
        floorPlanInfoAdapter.toJson(writer, value.bounds)
        writer.name("last_modified")
        longAdapter.toJson(writer, value.lastModifiedSeconds)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
