/*
 * Converts ResourceParams to and from JSON with Moshi, handing each value to a String, Int or Long
 * adapter obtained once from the supplied Moshi. fromJson accepts fields in any order, skips
 * unknown names and rejects JSON nulls. It records which of the four fields appeared in a bit
 * mask, then calls the Kotlin default-arguments constructor, found by reflection and cached, so
 * absent fields take the data class defaults. toJson always writes all four fields in declaration
 * order.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ResourceParamsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ResourceParams>() {

    /**
     * The position in this list is what selectName returns, and each position picks both the field
     * and its mask bit below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "cameraId", "hyperzoomIndex", "tsMs", "blobLocation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cameraId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "hyperzoomIndex")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "tsMs")
    @Volatile
    private var constructorRef: Constructor<ResourceParams>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ResourceParams").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ResourceParams {
        var cameraId: String? = null
        // Only a placeholder; if the field is absent, its mask bit stays set and the constructor
        // uses -1 instead.
        var hyperzoomIndex: Int = 0
        var tsMs: Long = 0L
        var blobLocation: String? = null
        // Each cleared bit marks a field read from JSON; set bits get the constructor default
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cameraId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cameraId", "cameraId", reader)
                    // Bit 0 is cameraId, bit 1 is hyperzoomIndex, bit 2 is tsMs and bit 3 is
                    // blobLocation. For {"tsMs":5}, only bit 2 clears, giving mask 0xfffffffb, so
                    // tsMs is 5 and the other three take their constructor defaults.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    hyperzoomIndex = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hyperzoomIndex", "hyperzoomIndex", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    tsMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tsMs", "tsMs", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    blobLocation = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("blobLocation", "blobLocation", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The lookup matches the synthetic constructor's signature: the four properties, then the
        // int mask and the marker, which is passed as null.
        val localConstructor: Constructor<ResourceParams> = this.constructorRef ?:
        ResourceParams::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
                Long::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(cameraId, hyperzoomIndex, tsMs, blobLocation, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ResourceParams?) {
        if (value == null) {
            // A ResourceParams that may be null has to go through nullSafe(); this adapter only
            // writes non-null values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("hyperzoomIndex")
        intAdapter.toJson(writer, value.hyperzoomIndex)
        writer.name("tsMs")
        longAdapter.toJson(writer, value.tsMs)
        writer.name("blobLocation")
        stringAdapter.toJson(writer, value.blobLocation)
        writer.endObject()
    }
}
