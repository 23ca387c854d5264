/*
 * Moshi adapter that converts FacesTimelineRequest to and from a JSON object. fromJson walks the
 * object's names and matches each against options by index to choose a field adapter. It collects
 * the values in nullable locals, then builds the request and fails if cameraId or startTimeSec is
 * missing. toJson writes all five fields in a fixed order, including endTimeSec and nextToken when
 * they are null.
 */
package com.meltelin.core_infra.faces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FacesTimelineRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FacesTimelineRequest>() {

    /**
     * Index order here must match the branches in fromJson, so cameraId is 0 and limit is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cameraId", "startTimeSec", "endTimeSec", "nextToken", "limit"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cameraId")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTimeSec")
    /**
     * The boxed Long type lets JSON null yield null instead of failing, and endTimeSec and
     * nextToken share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "endTimeSec")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "limit")

    override fun toString(): String {
        return StringBuilder(42).apply {
            append("GeneratedJsonAdapter(")
            append("FacesTimelineRequest")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): FacesTimelineRequest {
        var cameraId: String? = null
        var startTimeSec: Long? = null
        var endTimeSec: Long? = null
        var nextToken: Long? = null
        var limit: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for an unknown name, which falls
            // to the else branch.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws at once, which differs from
                // the field being absent.
                0 -> cameraId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cameraId", "cameraId", reader
                    )
                1 -> startTimeSec =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTimeSec",
                        "startTimeSec",
                        reader
                    )
                2 -> endTimeSec = nullableLongAdapter.fromJson(reader)
                3 -> nextToken = nullableLongAdapter.fromJson(reader)
                // An explicit null limit throws here, while an absent limit falls back to the
                // default below.
                4 -> limit =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit", "limit", reader
                    )
                else -> {
                    // Unknown names are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"cameraId":"a","startTimeSec":5} yields endTimeSec and nextToken as null
        // and limit as 30.
        return FacesTimelineRequest(
            cameraId = cameraId ?: throw Util.missingProperty(
                "cameraId",
                "cameraId",
                reader
            ),
            startTimeSec = startTimeSec ?: throw Util.missingProperty(
                "startTimeSec",
                "startTimeSec",
                reader
            ),
            endTimeSec = endTimeSec,
            nextToken = nextToken,
            limit = limit ?:
                    FacesTimelineRequest.FACE_SEARCH_DEFAULT_LIMIT
        )
    }

    override fun toJson(writer: JsonWriter, value: FacesTimelineRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("startTimeSec")
        longAdapter.toJson(writer, value.startTimeSec)
        // Whether a null value keeps its name in the output depends on the writer's serializeNulls
        // setting.
        writer.name("endTimeSec")
        nullableLongAdapter.toJson(writer, value.endTimeSec)
        writer.name("nextToken")
        nullableLongAdapter.toJson(writer, value.nextToken)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

}
