/*
 * Converts VideoExportStatus objects to and from a JSON object with ten named fields, using Moshi
 * adapters looked up once per adapter instance. fromJson accepts the fields in any order and skips
 * unknown names. It marks each field it reads by clearing a bit in an Int mask, then builds the
 * object through a reflectively found constructor that receives the values plus that mask. toJson
 * writes all ten fields in a fixed order.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [VideoExportStatus] which handles JSON deserialization and serialization.
 */

class VideoExportStatusJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportStatus>() {
    /**
     * The index of each name is the value selectName returns, so the numbered when branches in
     * fromJson must keep this order.
     */
    private val options = JsonReader.Options.of("cacheId", "cameraId", "downloaded", "endAfter",
        "startBefore", "timeExported", "timeRequested", "userId", "public", "videoExportId")
    /**
     * One String adapter serves cacheId, cameraId, userId and videoExportId.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cacheId")
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "downloaded")
    /**
     * This adapter is for the primitive long and serves endAfter, startBefore and timeRequested; a
     * JSON null read through it becomes an unexpectedNull error below.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "endAfter")
    /**
     * Boxed Long, so a null timeExported is stored as null rather than failing like the three
     * primitive Long fields.
     */
    private val nullableLongAdapter =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "timeExported")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "public")

    /**
     * Caches the reflective constructor lookup made in fromJson; volatile makes a value set by one
     * thread visible to others, and threads that race both find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VideoExportStatus>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoExportStatus)"
    }

    override fun fromJson(reader: JsonReader): VideoExportStatus {
        var cacheId: String? = null
        var cameraId: String? = null
        var downloaded: Boolean? = null
        var endAfter: Long = 0
        var startBefore: Long = 0
        var timeExported: Long? = null
        var timeRequested: Long = 0
        var userId: String? = null
        var public: Boolean = false
        var videoExportId: String? = null
        // Starts with every bit set, and reading a field clears its bit, from cacheId at bit 0 to
        // videoExportId at bit 9. A bit still set tells the constructor to use that parameter's
        // default. Example: JSON holding only cacheId and userId leaves 0xffffff7e, so the other
        // eight parameters get defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null in a non-null field fails the read instead of falling back to
                    // the default.
                    cacheId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cacheId",
                        "cacheId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    cameraId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null is kept and still clears bit 2, so the object gets null,
                    // not the default.
                    downloaded = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    endAfter = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endAfter",
                        "endAfter", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    startBefore = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startBefore", "startBefore", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    timeExported = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    timeRequested = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeRequested", "timeRequested", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    userId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 ->
                {
                    public = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("public", "public", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    videoExportId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoExportId", "videoExportId", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // For a name not in options, selectName returns -1 and the name and value are
                    // both skipped, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If no constructor Object has been created then create a new one, else use the cached constructor Object.
        val localConstructor: Constructor<VideoExportStatus> = this.constructorRef ?:
        VideoExportStatus::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Boolean::class.javaObjectType, Long::class.java, Long::class.java,
            Long::class.javaObjectType, Long::class.java, String::class.java,
            Boolean::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Passes the ten values in declaration order, then the mask and a null marker; locals
        // never assigned still hold 0, false or null, and their set mask bits make the constructor
        // ignore them.
        val result = localConstructor.newInstance(cacheId, cameraId, downloaded, endAfter,
            startBefore, timeExported, timeRequested, userId, public, videoExportId, mask, null)
        return result
    }

    /**
     * Writes every field, nullable ones included, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: VideoExportStatus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cacheId")
        stringAdapter.toJson(writer, value.cacheId)
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("downloaded")
        nullableBooleanAdapter.toJson(writer, value.downloaded)
        writer.name("endAfter")
        longAdapter.toJson(writer, value.endAfter)
        writer.name("startBefore")
        longAdapter.toJson(writer, value.startBefore)
        writer.name("timeExported")
        nullableLongAdapter.toJson(writer, value.timeExported)
        writer.name("timeRequested")
        longAdapter.toJson(writer, value.timeRequested)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("public")
        booleanAdapter.toJson(writer, value.public)
        writer.name("videoExportId")
        stringAdapter.toJson(writer, value.videoExportId)
        writer.endObject()
    }
}
