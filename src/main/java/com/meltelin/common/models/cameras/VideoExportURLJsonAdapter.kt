/*
 * Converts VideoExportURL to and from a JSON object with a single url string, and builds the
 * object through a reflectively found constructor that is cached across calls.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [VideoExportURL] which handles JSON deserialization and serialization.
 */

class VideoExportURLJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportURL>() {
    private val options = JsonReader.Options.of("url")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<VideoExportURL>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoExportURL)"
    }

    override fun fromJson(reader: JsonReader): VideoExportURL {
        var url: String? = null
        reader.beginObject()
        // Bit 0 stays set when url is absent, so the constructor uses the declared default for
        // url; reading url clears it and leaves 0xfffffffe.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null url fails the read instead of using the default.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If no constructor Object has been created then create a new one, else use the cached constructor Object.
        val localConstructor: Constructor<VideoExportURL> = this.constructorRef ?:
        VideoExportURL::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
                 Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                }
        val result = localConstructor.newInstance(url, mask, null)
        return result
    }

    /**
     * Always writes the url field, since it is non-null.
     */
    override fun toJson(writer: JsonWriter, value: VideoExportURL?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
