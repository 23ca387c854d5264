/*
 * Converts MotionJsonResponse to and from JSON objects for Moshi, mapping motionEvents to the key
 * motionAt and hasMore to the key has_more. fromJson reads keys by their index in options and
 * delegates each value to an adapter. The event list is parsed through the MotionEvent adapter
 * that Moshi resolves. A presence bitmask is then passed to the data class's synthetic defaults
 * constructor, which is found by reflection and cached in a volatile field. toJson writes all
 * three keys in a fixed order.
 */
package com.meltelin.core_infra.motion.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MotionJsonResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MotionJsonResponse>() {
    /**
     * The indices here (0 for motionAt, 1 for nextEndTimeSec, 2 for has_more) must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("motionAt", "nextEndTimeSec", "has_more")

    private val listOfMotionEventAdapter: JsonAdapter<List<MotionEvent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MotionEvent::class.java),
            emptySet(), "motionEvents")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "nextEndTimeSec")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasMore")

    @Volatile
    private var constructorRef: Constructor<MotionJsonResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MotionJsonResponse").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MotionJsonResponse {
        // If motionAt is absent this stays null, but bit 0 of the mask is still set, so the
        // constructor replaces it with emptyList.
        var motionEvents: List<MotionEvent>? = null
        var nextEndTimeSec: Long? = null
        var hasMore: Boolean = false
        // For example, if only has_more is present the mask is 0xfffffffb. Bits 0 and 1 stay set,
        // so motionEvents becomes emptyList and nextEndTimeSec becomes null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _v = listOfMotionEventAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("motionEvents", "motionAt", reader)
                    }
                    motionEvents = _v
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    // An explicit JSON null is accepted here, unlike the other two keys, and it
                    // still clears the bit, so the field ends up null.
                    nextEndTimeSec = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    val _v = booleanAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("hasMore", "has_more", reader)
                    }
                    hasMore = _v
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes (List, Long, boolean, mask, marker). A concurrent first call may
        // repeat the lookup and store an equal constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<MotionJsonResponse> = constructorRef ?:
        MotionJsonResponse::class.java.getDeclaredConstructor(List::class.java, Long::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            motionEvents,
            nextEndTimeSec,
            hasMore,
            mask0,
            // DefaultConstructorMarker
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MotionJsonResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("motionAt")
        listOfMotionEventAdapter.toJson(writer, value.motionEvents)
        writer.name("nextEndTimeSec")
        // A null nextEndTimeSec is handed to the nullable adapter rather than being rejected,
        // unlike a null value passed to toJson itself.
        nullableLongAdapter.toJson(writer, value.nextEndTimeSec)
        writer.name("has_more")
        booleanAdapter.toJson(writer, value.hasMore)
        writer.endObject()
    }
}
