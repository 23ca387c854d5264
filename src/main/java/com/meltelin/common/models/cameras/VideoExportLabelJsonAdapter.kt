/*
 * Converts VideoExportLabel to and from a JSON object with the keys videoExportId and label.
 * fromJson reads each known key with one shared string adapter and records in a bit mask which
 * keys it saw. It then builds the object through the Kotlin default-arguments constructor, which
 * it finds by reflection on first use and caches. toJson writes both keys in a fixed order.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoExportLabelJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportLabel>() {
         /**
          * The index order here must match the when branches below: 0 is videoExportId and 1 is
          * label.
          */
         private val options: JsonReader.Options =
        JsonReader.Options.of("videoExportId", "label")

         private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "videoExportId")

        override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VideoExportLabel").append(')')
    }

        override fun fromJson(reader: JsonReader): VideoExportLabel {
        var mutable0:String? = null
         var mutable1:String? = null
        // A set bit tells the constructor to use that parameter's default, and reading a key
        // clears its bit. Example: if only label is present, the mask is -1 and 0xfffffffd = -3,
        // so bit 0 stays set and videoExportId becomes the empty string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
                    // An explicit JSON null throws here; only an absent key falls back to the
                    // default. If a key repeats, the last value wins.
                    0 -> {
            // @Json(name = "videoExportId") videoExportId: kotlin.String
                    mutable0 = stringAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("videoExportId", "videoExportId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
            // @Json(name = "label") label: kotlin.String
                    mutable1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                                "label", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
            // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
            // The constructor's last two parameters are the mask and a marker, and the marker is
            // passed as null.
            val localConstructor = this.constructorRef ?:
                VideoExportLabel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
             mutable0,
             mutable1,
                mask0,
        null
          )
    }

        /**
         * Both keys are always written, even when their values are empty strings.
         */
        override fun toJson(writer: JsonWriter, value: VideoExportLabel?) {if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoExportId")
        stringAdapter.toJson(writer, value.videoExportId)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

        /**
         * Volatile, so a constructor cached by one thread is seen by other threads.
         */
        @Volatile
        private var constructorRef: Constructor<VideoExportLabel>? = null
}
