/*
 * Converts KnownFace values to and from JSON objects with the keys resourceParams, resourceType
 * and resourceUrl. fromJson accepts the keys in any order and clears one bit in a mask for each
 * key it reads. It then builds the object through a reflectively found constructor that takes that
 * mask, so any key absent from the JSON keeps its Kotlin default. toJson writes the three keys in
 * a fixed order. The nested ResourceParams and the strings go through adapters taken from the
 * Moshi instance passed to the constructor.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KnownFaceJsonAdapter(
        moshi: Moshi
) : JsonAdapter<KnownFace>() {
    @Volatile
    private var constructorRef: Constructor<KnownFace>? = null

    /**
     * The order of these names fixes the indices selectName returns: 0 is resourceParams, 1 is
     * resourceType, 2 is resourceUrl, and -1 is any other name.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("resourceParams", "resourceType", "resourceUrl")

    private val nullableResourceParamsAdapter: JsonAdapter<ResourceParams?> =
            moshi.adapter(ResourceParams::class.java, emptySet(), "resourceParams")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceType")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("KnownFace").append(')')
    }

    override fun fromJson(reader: JsonReader): KnownFace {
        var resourceParams: ResourceParams? = null
        var resourceType: String? = null
        var resourceUrl: String? = null
        // Bit i stays set until field i is read, and a set bit tells the defaults constructor to
        // use that parameter's default; reading only resourceType gives -1 and 0xfffffffd, leaving
        // bits 0 and 2 set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceParams = nullableResourceParamsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // An explicit JSON null here throws instead of being stored, while a missing
                    // key is never checked and is left to the constructor's defaults.
                    resourceType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resourceType", "resourceType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    resourceUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resourceUrl", "resourceUrl", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next hasNext and
                    // selectName would see the unknown key's value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<KnownFace> = this.constructorRef ?:
                KnownFace::class.java.getDeclaredConstructor(ResourceParams::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter; the values of unread
        // fields are ignored because their mask bits are still set.
        return localConstructor.newInstance(
                resourceParams,
                resourceType,
                resourceUrl,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: KnownFace?) {
        if (value == null) {
            // Null is rejected here, so nullable KnownFace values must go through nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceParams")
        nullableResourceParamsAdapter.toJson(writer, value.resourceParams)
        writer.name("resourceType")
        stringAdapter.toJson(writer, value.resourceType)
        writer.name("resourceUrl")
        stringAdapter.toJson(writer, value.resourceUrl)
        writer.endObject()
    }
}
