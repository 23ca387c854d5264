/*
 * Converts VideoExportId to and from a JSON object with the single key videoExportId. Reading
 * tracks which keys were seen in a bit mask. It then builds the object through Kotlin's
 * default-argument constructor, which is found by reflection once and then cached.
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
class VideoExportIdJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videoExportId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "videoExportId")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads racing
     * here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoExportId>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoExportId)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): VideoExportId {
        var videoExportId: String? = null
        // All bits set means every parameter takes its default, and clearing bit 0 marks
        // videoExportId as supplied. For an object holding videoExportId the mask ends as -2. An
        // empty object leaves -1, so the id gets its declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected rather than defaulted.
                    videoExportId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("videoExportId", "videoExportId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef ?: VideoExportId::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(videoExportId, mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: VideoExportId?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoExportId")
        stringAdapter.toJson(writer, value.videoExportId)
        writer.endObject()
    }
}
