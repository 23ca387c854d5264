/*
 * Converts MotionEvent to and from JSON objects for Moshi. fromJson finds each key by its position
 * in options and hands the value to the long or int adapter. It rejects explicit nulls and records
 * in a bitmask which fields were present. It then calls MotionEvent's synthetic defaults
 * constructor through reflection, so any missing field takes its Kotlin default. That constructor
 * is looked up once and cached in a volatile field shared by all calls. toJson always writes both
 * keys.
 */
package com.meltelin.core_infra.motion.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MotionEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MotionEvent>() {
    /**
     * selectName returns the index in this list: 0 for timeMillis, 1 for durationSecs, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("timeMillis", "durationSecs")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timeMillis")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "durationSecs")

    @Volatile
    private var constructorRef: Constructor<MotionEvent>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MotionEvent").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MotionEvent {
        var timeMillis: Long = 0L
        var durationSecs: Int = 0
        // Each set bit tells the defaults constructor to use the default for that parameter, and
        // each field that is read clears its bit. For example, if only durationSecs is present the
        // mask is 0xfffffffd, so timeMillis falls back to -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _v = longAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("timeMillis", "timeMillis", reader)
                    }
                    timeMillis = _v
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    val _v = intAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("durationSecs", "durationSecs", reader)
                    }
                    durationSecs = _v
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes (long, int, mask, marker). If two first calls run at once, each
        // may look it up and store the same constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<MotionEvent> = constructorRef ?:
        MotionEvent::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            timeMillis,
            durationSecs,
            mask0,
            // DefaultConstructorMarker
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MotionEvent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeMillis")
        longAdapter.toJson(writer, value.timeMillis)
        writer.name("durationSecs")
        intAdapter.toJson(writer, value.durationSecs)
        writer.endObject()
    }
}
