/*
 * Converts IdentityHyperzoom to and from a JSON object with the keys entityId, cameraId, timeMs,
 * imageUrl and identities, and hands each value to an adapter obtained from the Moshi instance.
 * While reading, fromJson stores each known key's value in a local and clears that key's bit in a
 * mask. It then builds the object through Kotlin's synthetic default-arguments constructor, which
 * it finds by reflection once and caches. toJson writes all five keys in a fixed order.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class IdentityHyperzoomJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentityHyperzoom>() {
    /**
     * selectName returns the index of a matched key in this order (0 to 4), or -1 for any other
     * key, and the when branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("entityId", "cameraId", "timeMs", "imageUrl", "identities")

    /**
     * This one adapter serves entityId, cameraId and imageUrl, and the name argument only labels
     * the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "entityId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timeMs")

    private val similarIdentityAdapter: JsonAdapter<SimilarIdentity> =
        moshi.adapter(SimilarIdentity::class.java, emptySet(), "identities")

    @Volatile
    private var constructorRef: Constructor<IdentityHyperzoom>? = null

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("IdentityHyperzoom")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IdentityHyperzoom? {
        var result1: String? = null
        var result2: String? = null
        var result3 = 0L
        var result4: String? = null
        var result5: SimilarIdentity? = null
        // Bit i stands for the i-th key in options. A bit left set tells the synthetic constructor
        // to use that parameter's declared default, if it has one. For example, JSON holding only
        // entityId and timeMs clears bits 0 and 2, which leaves 0xfffffffa (-6).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This consumes the whole value, nested objects and arrays included, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here. A repeated key overwrites the
                    // earlier value, and clearing the same bit again changes nothing.
                    result1 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "entityId",
                        "entityId",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }

                1 -> {
                    result2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "cameraId",
                        "cameraId",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }

                2 -> {
                    result3 = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "timeMs",
                        "timeMs",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }

                3 -> {
                    result4 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "imageUrl",
                        "imageUrl",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }

                4 -> {
                    result5 = similarIdentityAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "identities",
                        "identities",
                        reader
                    )
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<IdentityHyperzoom> =
            this.constructorRef ?: IdentityHyperzoom::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                SimilarIdentity::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // For keys that never appeared, the placeholders null and 0L are passed, and the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            result1,
            result2,
            result3,
            result4,
            result5,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityHyperzoom?) {
        // A null value has to be handled by a nullSafe() wrapper placed around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("timeMs")
        longAdapter.toJson(writer, value.timeMs)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("identities")
        similarIdentityAdapter.toJson(writer, value.identities)
        writer.endObject()
    }
}
