/*
 * Converts IdentityFaces to and from JSON with Moshi. fromJson matches the three known keys
 * through the prepared options and records in a bit mask which keys were present. It then builds
 * the object through Kotlin's default-argument constructor, so absent keys take the class
 * defaults. toJson writes all three keys. The reflective constructor lookup is done once and
 * cached for later reads.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityFacesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityFaces>() {
    /**
     * The position of each name here is what selectName returns in fromJson: 0 for the id, 1 for
     * the URL and 2 for the quality.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identityFaceId",
            "identityFaceUrl",
            "identityFaceQuality")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "identityFaceId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "identityFaceQuality")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; threads that
     * read concurrently the first time may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<IdentityFaces>? = null

    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.apply {
            append("GeneratedJsonAdapter(")
            append("IdentityFaces")
            append(')')
        }
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): IdentityFaces? {
        var identityFaceId: String? = null
        var identityFaceUrl: String? = null
        var identityFaceQuality: Float = 0f
        // Starts with every bit set, meaning every parameter takes its default, and each key that
        // is read clears its own bit. With only identityFaceUrl present, the mask ends as
        // 0xfffffffd, so the id becomes the empty string and the quality -1f.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, because
                    // the properties are non-nullable.
                    identityFaceId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("identityFaceId", "identityFaceId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    identityFaceUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("identityFaceUrl", "identityFaceUrl",
                                    reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    identityFaceQuality = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("identityFaceQuality",
                                    "identityFaceQuality",
                                    reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<IdentityFaces>? = this.constructorRef
        return if (localConstructor == null) {
            // Looks up the constructor that takes the three values plus the mask and a marker; the
            // mask's set bits select which defaults are applied.
            val constructor = IdentityFaces::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(identityFaceId,
                    identityFaceUrl,
                    identityFaceQuality,
                    mask,
                    null)
        } else {
            localConstructor.newInstance(identityFaceId,
                    identityFaceUrl,
                    identityFaceQuality,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: IdentityFaces?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including default values, so the output carries all three
        // keys.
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
