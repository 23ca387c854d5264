/*
 * Converts VideoExport to and from a JSON object keyed by its eight property names. fromJson
 * matches each key by its index in options, decodes it with the adapter for its type and clears
 * that field's bit in mask0; unknown keys are skipped. The collected values and the mask then go
 * to VideoExport's default-argument constructor. That constructor is looked up by reflection on
 * first use and cached, and it fills every field whose bit is still set with its declared default.
 * toJson writes all eight keys in a fixed order.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class VideoExportJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExport>() {
    /**
     * The order of these names fixes the indexes handled in fromJson and the bit each one clears,
     * so adding or moving a name means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cameraId",
            "canceled", "endAfter", "label", "startBefore", "status", "timeExported",
            "videoExportId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "cameraId")

    /**
     * Uses the boxed type so that JSON null can be read and written for canceled.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "canceled")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "endAfter")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "label")

    @Volatile
    private var constructorRef: Constructor<VideoExport>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoExport)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): VideoExport {
        // These locals start as null or 0 only as placeholders. A field whose key never appears
        // keeps its bit set and gets the constructor default instead.
        var cameraId: String? = null
        var canceled: Boolean? = null
        var endAfter: Long = 0
        var label: String? = null
        var startBefore: Long = 0
        var status: String? = null
        var timeExported: Long = 0
        var videoExportId: String? = null
        // Bit i stands for the i-th constructor parameter. With only cameraId and status present,
        // bits 0 and 5 are cleared and mask0 ends as -34, so the other six fields take their
        // defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cameraId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cameraId", "cameraId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // Unlike the non-null fields, an explicit null here is kept. It clears the bit
                    // and yields canceled = null, whereas a missing key gives the default false.
                    canceled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // A JSON null for any Long or non-null String field throws instead of falling
                    // back to the default.
                    endAfter = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("endAfter", "endAfter", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // As with canceled, a JSON null gives a null label, not the default.
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    startBefore = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("startBefore", "startBefore", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    status = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    timeExported = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("timeExported", "timeExported", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    videoExportId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("videoExportId", "videoExportId", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list must match the synthetic constructor: the eight fields in declaration
        // order, then the int mask and the marker, which is passed as null below.
        val localConstructor: Constructor<VideoExport> = this.constructorRef ?:
        VideoExport::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
                Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            this.constructorRef = it
        }
        return localConstructor.newInstance(cameraId, canceled, endAfter, label, startBefore,
                status, timeExported, videoExportId, mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: VideoExport?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, including those still holding their defaults.
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("canceled")
        nullableBooleanAdapter.toJson(writer, value.canceled)
        writer.name("endAfter")
        longAdapter.toJson(writer, value.endAfter)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("startBefore")
        longAdapter.toJson(writer, value.startBefore)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("timeExported")
        longAdapter.toJson(writer, value.timeExported)
        writer.name("videoExportId")
        stringAdapter.toJson(writer, value.videoExportId)
        writer.endObject()
    }
}
