/*
 * Converts Metadata values to and from JSON objects with five keys, in the same pattern as the
 * KnownFace adapter. fromJson reads the keys in any order, stores each value in a local, and
 * clears one bit of mask0 for each key seen. After the object ends, a cached reflective call to
 * the defaults constructor receives the locals plus the mask, so unread keys take the defaults
 * Metadata declares. Nested faces and strings use adapters from the supplied Moshi, and toJson
 * writes all five keys in a fixed order.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetadataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Metadata>() {
    @Volatile
    private var constructorRef: Constructor<Metadata>? = null

    /**
     * Indices returned by selectName: 0 hyperzoomFace, 1 knownFace, 2 name, 3 personId, 4 count.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("hyperzoomFace", "knownFace", "name", "personId", "count")

    private val nullableHyperzoomFaceAdapter: JsonAdapter<HyperzoomFace?> =
            moshi.adapter(HyperzoomFace::class.java, emptySet(), "hyperzoomFace")

    private val nullableKnownFaceAdapter: JsonAdapter<KnownFace?> =
            moshi.adapter(KnownFace::class.java, emptySet(), "knownFace")

    /**
     * This single adapter serves both name and personId; its "name" label only identifies the
     * lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(),
            "count")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Metadata").append(')')
    }

    override fun fromJson(reader: JsonReader): Metadata {
        var hyperzoomFace: HyperzoomFace? = null
        var knownFace: KnownFace? = null
        var name: String? = null
        var personId: String? = null
        // This initial 0 is only a placeholder; whether count is used depends on bit 4 of mask0.
        var count: Int = 0
        // Example: {"name":"A","count":3} clears bits 2 and 4, giving -1 and 0xfffffffb and
        // 0xffffffef = 0xffffffeb, so hyperzoomFace, knownFace and personId fall back to null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hyperzoomFace = nullableHyperzoomFaceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    knownFace = nullableKnownFaceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    personId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // An explicit JSON null for count throws, while a missing count key leaves bit
                    // 4 set and the default 0 applies.
                    count = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<Metadata> = this.constructorRef ?:
                Metadata::class.java.getDeclaredConstructor(HyperzoomFace::class.java, KnownFace::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // count is passed even when unread; the set mask bit makes the constructor ignore it.
        return localConstructor.newInstance(
                hyperzoomFace,
                knownFace,
                name,
                personId,
                count,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Metadata?) {
        if (value == null) {
            // Null is rejected, so nullable Metadata values need the nullSafe() wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written in turn, with each value delegated to its field's adapter.
        writer.beginObject()
        writer.name("hyperzoomFace")
        nullableHyperzoomFaceAdapter.toJson(writer, value.hyperzoomFace)
        writer.name("knownFace")
        nullableKnownFaceAdapter.toJson(writer, value.knownFace)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("personId")
        nullableStringAdapter.toJson(writer, value.personId)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
