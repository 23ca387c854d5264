/*
 * Converts CameraStatus to and from JSON with Moshi, mapping the JSON keys lastOnline and state to
 * lastOnlineSecs and stateString. fromJson matches each key to an index in options and reads it
 * with a per-type adapter. For each field it sees, it clears one bit in a mask. It then calls
 * CameraStatus's default-arguments constructor through reflection, passing that mask so absent
 * fields take their declared defaults, and caches the constructor after the first read. toJson
 * writes the seven fields in the same order and rejects a null value.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraStatus>() {
    /**
     * The position of each name is the index selectName returns in fromJson, and mask bit i
     * belongs to index i, so reordering this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cameraId",
        "fisheyeMode",
        "isOnline",
        "lastOnline",
        "rotation",
        "storageDays",
        "state"
    )

    /**
     * Adapters are shared by type: nullableStringAdapter serves fisheyeMode and state, and
     * intAdapter serves rotation and storageDays.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cameraId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fisheyeMode"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isOnline"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "lastOnlineSecs"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "rotation"
    )

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, each looks it up and stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<CameraStatus>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(CameraStatus)"
    }

    override fun fromJson(reader: JsonReader): CameraStatus {
        var cameraId: String? = null
        var fisheyeMode: String? = null
        var isOnline = false
        var lastOnlineSecs = 0L
        var rotation = 0
        var storageDays = 0
        var state: String? = null
        reader.beginObject()
        // All bits start set, meaning every parameter takes its default, and each field read
        // clears its bit. For example, input holding only cameraId and isOnline clears bits 0 and
        // 2, giving 0xFFFFFFFA. lastOnlineSecs then becomes -1 and stateString "unknown", not the
        // 0L and null held in the locals.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this or any other non-null field throws through
                    // Util.unexpectedNull instead of falling back to the default.
                    cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cameraId",
                        "cameraId",
                        reader
                    )
                    mask = mask and 0xFFFFFFFEL.toInt()
                }

                1 -> {
                    fisheyeMode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFDL.toInt()
                }

                2 -> {
                    isOnline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isOnline",
                        "isOnline",
                        reader
                    )
                    mask = mask and 0xFFFFFFFBL.toInt()
                }

                3 -> {
                    lastOnlineSecs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastOnlineSecs",
                        "lastOnline",
                        reader
                    )
                    mask = mask and 0xFFFFFFF7L.toInt()
                }

                4 -> {
                    rotation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rotation",
                        "rotation",
                        reader
                    )
                    mask = mask and 0xFFFFFFEFL.toInt()
                }

                5 -> {
                    storageDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storageDays",
                        "storageDays",
                        reader
                    )
                    mask = mask and 0xFFFFFFDFL.toInt()
                }

                6 -> {
                    // An explicit null still clears bit 6, so stateString ends up null rather than
                    // "unknown". CameraStatus.state then resolves it to UNKNOWN, or to OFFLINE
                    // when the camera is offline.
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBFL.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The extra Int parameter receives the mask and the marker parameter gets null; both
        // belong to the Kotlin constructor that applies default arguments.
        val localConstructor: Constructor<CameraStatus> = constructorRef
            ?: CameraStatus::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
       return localConstructor.newInstance(
           cameraId,
           fisheyeMode,
           isOnline,
           lastOnlineSecs,
           rotation,
           storageDays,
           state,
           mask,
           null
       )
    }

    /**
     * Writes each property under the same keys fromJson reads, with lastOnlineSecs under
     * lastOnline and stateString under state.
     */
    override fun toJson(writer: JsonWriter, value: CameraStatus?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("fisheyeMode")
        nullableStringAdapter.toJson(writer, value.fisheyeMode)
        writer.name("isOnline")
        booleanAdapter.toJson(writer, value.isOnline)
        writer.name("lastOnline")
        longAdapter.toJson(writer, value.lastOnlineSecs)
        writer.name("rotation")
        intAdapter.toJson(writer, value.rotation)
        writer.name("storageDays")
        intAdapter.toJson(writer, value.storageDays)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.stateString)
        writer.endObject()
    }
}
