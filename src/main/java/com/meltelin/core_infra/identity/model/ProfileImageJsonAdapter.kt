/*
 * Reads and writes ProfileImage as a JSON object with three named fields. fromJson matches each
 * name against the preset options and records which fields appeared in a bitmask. It then builds
 * the object through ProfileImage's default-arguments constructor, so missing fields take their
 * declared defaults. That constructor is looked up by reflection once and kept in a volatile field
 * for later calls, and toJson always writes all three fields.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Code-genned adapter for ProfileImage
class ProfileImageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ProfileImage>() {
    /**
     * selectName returns an index from 0 to 2 in this list's order, or -1 for any other name, and
     * the when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identityFaceId", "identityFaceUrl",
            "identityFaceQuality")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "identityFaceId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "identityFaceQuality")

    @Volatile
    private var constructorRef: Constructor<ProfileImage>? = null

    override fun toString(): String = buildString(34) {
                append("GeneratedJsonAdapter(").append("ProfileImage").append(')')
            }

    override fun fromJson(reader: JsonReader): ProfileImage {
        var identityFaceId: String? = null
        var identityFaceUrl: String? = null
        // This is a placeholder only: if the field is missing, bit 2 stays set and the constructor
        // uses the default of -1 instead.
        var identityFaceQuality: Float = 0f
        // Each set bit tells the constructor to use the default for that parameter, and the
        // branches clear bit 0, 1 or 2 as fields arrive; for example, input with only
        // identityFaceUrl leaves mask0 = -3 with bits 0 and 2 set, so the id becomes "" and the
        // quality becomes -1F.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws an error instead of falling back to the default.
                    identityFaceId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("identityFaceId", "identityFaceId",
                                    reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    identityFaceUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("identityFaceUrl", "identityFaceUrl",
                                    reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    identityFaceQuality = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("identityFaceQuality",
                                    "identityFaceQuality", reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Two threads may both do the lookup, which only repeats the same result. The last two
        // parameters receive mask0 and a null marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ProfileImage> = this.constructorRef ?:
                ProfileImage::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                identityFaceId,
                identityFaceUrl,
                identityFaceQuality,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileImage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identityFaceId")
        stringAdapter.toJson(writer, value.identityFaceId)
        writer.name("identityFaceUrl")
        stringAdapter.toJson(writer, value.identityFaceUrl)
        writer.name("identityFaceQuality")
        floatAdapter.toJson(writer, value.identityFaceQuality)
        writer.endObject()
    }
}
