/*
 * Converts a HyperZoomPage to and from a JSON object with the keys detectedObjects and
 * nextEndTimeSec. fromJson reads each known key through a Moshi adapter, skips any other key, and
 * tracks in a bitmask which keys appeared. It then invokes a cached reflective constructor that
 * fills each missing field with its default. toJson writes both keys in a fixed order.
 */
package com.meltelin.cameras.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HyperZoomPageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HyperZoomPage>() {
    /**
     * The order matches the when branches in fromJson: index 0 is detectedObjects and index 1 is
     * nextEndTimeSec.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "detectedObjects", "nextEndTimeSec")

    private val mapOfStringHyperZoomObjectsAdapter: JsonAdapter<Map<String, HyperZoomObjects>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            HyperZoomObjects::class.java), emptySet(), "detectedObjects")

    /**
     * The boxed Long type is used so that a JSON null is accepted for nextEndTimeSec.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "nextEndTimeSec")

    @Volatile
    private var constructorRef: Constructor<HyperZoomPage>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HyperZoomPage)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HyperZoomPage {
        var detectedObjects: Map<String, HyperZoomObjects>? = null
        var nextEndTimeSec: Long? = null
        // Bit 0 marks detectedObjects as missing and bit 1 marks nextEndTimeSec. For example,
        // reading only detectedObjects leaves 0xFFFFFFFD, so nextEndTimeSec takes its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    detectedObjects = mapOfStringHyperZoomObjectsAdapter.fromJson(reader)
                    if (detectedObjects == null) {
                        // Only detectedObjects rejects an explicit null; nextEndTimeSec below
                        // accepts one.
                        throw Util.unexpectedNull("detectedObjects", "detectedObjects", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    nextEndTimeSec = nullableLongAdapter.fromJson(reader)
                    // An explicit null still clears bit 1, so the null that was read is passed to
                    // the constructor instead of the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<HyperZoomPage>? = this.constructorRef
        val constructorRef =
            localConstructor
                ?: HyperZoomPage::class.java.getDeclaredConstructor(Map::class.java,
                Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(detectedObjects, nextEndTimeSec, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: HyperZoomPage?) {
        // This adapter cannot write a null HyperZoomPage; callers must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detectedObjects")
        mapOfStringHyperZoomObjectsAdapter.toJson(writer, value.detectedObjects)

        writer.name("nextEndTimeSec")
        nullableLongAdapter.toJson(writer, value.nextEndTimeSec)
        writer.endObject()
    }
}
