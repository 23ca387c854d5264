/*
 * Converts SimilarIdentity to and from a JSON object with two fields. Both fields are optional
 * when reading: each one found clears its bit in a mask. A cached reflective constructor then
 * applies the data class defaults, an empty personId and a score of 0.0, for any bit still set.
 * Writing always emits both fields.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimilarIdentityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimilarIdentity>() {
    /**
     * Index 0 is personId and index 1 is similarityScore, matching the branches of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("personId", "similarityScore")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "personId",
        )

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType,
            emptySet(),
            "similarityScore",
        )

    /**
     * Looked up once and reused; the volatile field lets concurrent readers share the constructor
     * once it is set.
     */
    @Volatile private var constructorRef: Constructor<SimilarIdentity>? = null

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("SimilarIdentity").append(')')
        }

    override fun fromJson(reader: JsonReader): SimilarIdentity {
        var personId: String? = null
        var similarityScore: Double = 0.0
        // Worked values: reading both fields gives -4 (0xfffffffc), reading only personId gives
        // -2, and reading neither leaves -1, which yields SimilarIdentity("", 0.0).
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    personId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("personId", "personId", reader)
                    // Clears bit 0 so the personId read from JSON replaces the default empty
                    // string.
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }

                1 -> {
                    similarityScore =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("similarityScore", "similarityScore", reader)
                    // Clears bit 1 so the score read from JSON replaces the default 0.0.
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }

                -1 -> {
                    reader.skipName()
                    // An unknown key is skipped along with its value, so extra fields never fail
                    // the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor =
            constructorRef ?: SimilarIdentity::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // personId may still be null here; with bit 0 set, the constructor puts the default empty
        // string in its place.
        return localConstructor.newInstance(
            personId,
            similarityScore,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SimilarIdentity?,
    ) {
        // Null is rejected instead of written as JSON null; nullSafe() wraps this adapter for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both fields are always written in this order, so an empty personId or a score of 0.0
        // still appears in the output.
        writer.beginObject()
        writer.name("personId")
        stringAdapter.toJson(writer, value.personId)
        writer.name("similarityScore")
        doubleAdapter.toJson(writer, value.similarityScore)
        writer.endObject()
    }
}
