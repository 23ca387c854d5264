/*
 * Converts CameraMotorStatus to and from JSON with Moshi, delegating each value to a String, Long,
 * Int or Motors adapter. fromJson matches each key to an index in options and reads the value. It
 * clears one bit in mask for each of the five defaulted properties it finds. It then passes mask
 * to the Kotlin defaults constructor, which uses the declared default for every bit still set.
 * That constructor is looked up by reflection once and cached in constructorRef, and toJson writes
 * all six properties in a fixed order.
 */
package com.meltelin.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CameraMotorStatusJsonAdapter(moshi: Moshi) : JsonAdapter<CameraMotorStatus>() {
    /**
     * The position of each name here is the branch number used in fromJson, so reordering names
     * requires renumbering those branches.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("cameraId", "creationTime", "focus", "piris", "zoom", "motors")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cameraId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "creationTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "focus")
    private val motorsAdapter: JsonAdapter<Motors> = moshi.adapter(Motors::class.java, emptySet(), "motors")

    /**
     * Volatile so a constructor cached by one thread is seen by others; threads racing on first
     * use may each look it up and store an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<CameraMotorStatus>? = null

    /**
     * The capacity 39 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CameraMotorStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraMotorStatus {
        var cameraId: String? = null
        // These zero starters never reach the object when a key is absent, because its mask bit
        // stays set and the constructor applies the declared default, such as -1.
        var creationTime = 0L
        var focus = 0
        var piris = 0
        var zoom = 0
        var motors: Motors? = null

        reader.beginObject()
        // Bit i set means parameter i was absent; for example, JSON with only cameraId and zoom
        // clears bits 0 and 4, leaving 0xffffffee, so creationTime, focus and piris get -1.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default.
                    cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
                        "cameraId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    creationTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationTime",
                        "creationTime", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    focus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("focus", "focus",
                        reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    piris = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("piris", "piris",
                        reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    zoom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoom", "zoom",
                        reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // Motors has no default, so no mask bit is cleared; its absence is caught
                    // after the loop instead.
                    motors = motorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("motors",
                        "motors", reader)
                }
            }
        }
        reader.endObject()

        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor = this.constructorRef ?:
          CameraMotorStatus::class.java.getDeclaredConstructor(String::class.java,
              Long::class.java, Int::class.java, Int::class.java, Int::class.java,
              Motors::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
        // A missing motors key throws before the constructor is called; the trailing null fills
        // the marker parameter that distinguishes the defaults constructor.
        return localConstructor.newInstance(cameraId, creationTime, focus, piris, zoom,
            motors ?: throw Util.missingProperty("motors", "motors", reader), mask,
            null)
    }

    override fun toJson(writer: JsonWriter, value: CameraMotorStatus?) {
        // Only non-null values are written; callers needing null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("creationTime")
        longAdapter.toJson(writer, value.creationTime)
        writer.name("focus")
        intAdapter.toJson(writer, value.focus)
        writer.name("piris")
        intAdapter.toJson(writer, value.piris)
        writer.name("zoom")
        intAdapter.toJson(writer, value.zoom)
        writer.name("motors")
        motorsAdapter.toJson(writer, value.motors)
        writer.endObject()
    }
}
