/*
 * Converts VideoExportModels to and from JSON with Moshi, handling the single videoExports key and
 * passing each list to a List<VideoExport> adapter taken from the Moshi instance. fromJson scans
 * the object and records in a bit mask which keys it saw. It then builds the result through a
 * reflectively found constructor that takes that mask, so a missing key falls back to the class's
 * default. toJson writes the same key back, and the constructor lookup is cached in a shared field
 * after the first read.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class VideoExportModelsJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportModels>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("videoExports")

    private val listOfVideoExportAdapter: JsonAdapter<List<VideoExport>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    VideoExport::class.java), emptySet(), "videoExports")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; two threads that
     * both find it null simply look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<VideoExportModels>? = null

    override fun toString(): String =
            "GeneratedJsonAdapter(VideoExportModels)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): VideoExportModels {
        var videoExports: List<VideoExport>? = null
        // Every bit starts set, meaning "use the default"; bit 0 is cleared once videoExports has
        // been read.
        var mask0 = -1
        reader.beginObject()
        loop@
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    videoExports = listOfVideoExportAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("videoExports", "videoExports",
                                    reader)
                    // After the key is read, mask0 becomes -2 and the constructor takes the passed
                    // list; if the key is absent, mask0 stays -1 and the null passed in is
                    // replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        val localConstructor = constructorRef
        val result = if (localConstructor == null) {
            val constructor = VideoExportModels::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            constructor.newInstance(videoExports, mask0, null)
        } else {
            localConstructor.newInstance(videoExports, mask0, null)
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: VideoExportModels?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoExports")
        listOfVideoExportAdapter.toJson(writer, value.videoExports)
        writer.endObject()
    }
}
