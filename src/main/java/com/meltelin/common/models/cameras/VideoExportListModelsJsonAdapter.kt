/*
 * Converts VideoExportListModels to and from a JSON object holding two arrays. fromJson matches
 * each key by its index in options and reads its array through a list adapter built for that
 * element type. A bit mask records which arrays were present, so the reflected default-arguments
 * constructor fills any missing one with an empty list. The constructor is looked up on first use
 * and kept in constructorRef. toJson writes both arrays in a fixed order.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoExportListModelsJsonAdapter(moshi: Moshi) : JsonAdapter<VideoExportListModels>() {
         /**
          * The index order here must match the when branches: 0 is userVideoExportStatus and 1 is
          * videoExports.
          */
         private val options: JsonReader.Options =
        JsonReader.Options.of("userVideoExportStatus", "videoExports")

         /**
          * A parameterized List type is built so that Moshi supplies an adapter that parses each
          * element as VideoExportStatus.
          */
         private val listOfVideoExportStatusAdapter: JsonAdapter<List<VideoExportStatus>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoExportStatus::class.java),
        emptySet(), "userVideoExportStatus")

         private val listOfVideoExportAdapter: JsonAdapter<List<VideoExport>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoExport::class.java),
        emptySet(), "videoExports")

        override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("VideoExportListModels").append(')')
    }

        override fun fromJson(reader: JsonReader): VideoExportListModels {
        var mutable0:List<VideoExportStatus>? = null
         var mutable1:List<VideoExport>? = null
        // Starts with all bits set, meaning every parameter takes its default. Example: if only
        // videoExports is present, the mask is -1 and 0xfffffffd = -3, so userVideoExportStatus
        // defaults to an empty list.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
                    // An explicit null array throws, while an absent key keeps the default. A
                    // repeated key replaces the earlier list.
                    0 -> {
            // @Json(name = "userVideoExportStatus") userVideoExportStatus:
                    // kotlin.collections.List<com.meltelin.common.models.cameras.VideoExportStatus>
                    mutable0 = listOfVideoExportStatusAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("userVideoExportStatus", "userVideoExportStatus",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
            // @Json(name = "videoExports") videoExports: kotlin.collections.List<com.meltelin.
                    // common.models.cameras.VideoExport>
                    mutable1 = listOfVideoExportAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("videoExports", "videoExports", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
            // Unknown name, skip it
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
            // The arguments are the two lists, then the mask, then null for the marker parameter.
            val localConstructor = this.constructorRef ?:
                VideoExportListModels::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
             mutable0,
             mutable1,
                mask0,
        null
          )
    }

        /**
         * A null model is rejected here, but each list is written in full, including an empty
         * array.
         */
        override fun toJson(writer: JsonWriter, value: VideoExportListModels?) {if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userVideoExportStatus")
        listOfVideoExportStatusAdapter.toJson(writer, value.userVideoExportStatus)
        writer.name("videoExports")
        listOfVideoExportAdapter.toJson(writer, value.videoExports)
        writer.endObject()
    }

        @Volatile
        private var constructorRef: Constructor<VideoExportListModels>? = null
}
