/*
 * Converts Model objects to and from JSON through Moshi, mapping eight JSON names such as modelId
 * and capabilityWifi onto Model's properties. Reading makes one pass over the object and hands
 * each value to a shared per-type adapter. It records in a bit mask which properties appeared, and
 * that mask tells Model's default-arguments constructor which properties take their declared
 * defaults. The constructor is found by reflection on the first read and then cached. Writing
 * emits the same eight names in a fixed order.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Model>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson depend on
     * that order; for example, capabilityFisheye is 4 and clears bit 0x10.
     */
    private val options = JsonReader.Options.of(
        "modelId", "defaultAspectRatioH", "defaultAspectRatioW",
        "capabilityAudio", "capabilityFisheye", "capabilityWifi",
        "displayName", "specialAspectRatios")

    /**
     * Shared by modelId and both aspect-ratio values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasAudio")
    /**
     * The only nullable adapter here, so a JSON null for displayName is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayName")
    private val listOfSpecialAspectRatioAdapter =
        moshi.adapter<List<SpecialAspectRatio>>(
            Types.newParameterizedType(
                MutableList::class.java,
                SpecialAspectRatio::class.java
            ),
            emptySet(), "specialAspectRatios"
        )

    /**
     * 27 is the exact length of GeneratedJsonAdapter(Model): 21 + 5 + 1 characters.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Model").append(')')
    }

    override fun fromJson(reader: JsonReader): Model {
        // Missing properties keep these placeholders, but their mask bits stay set, so the
        // constructor uses Model's defaults instead of 0 or false.
        var id = 0
        var defaultAspectHeight = 0
        var defaultAspectWidth = 0
        var hasAudio = false
        var hasFisheye = false
        var hasWifi = false
        var displayName: String? = null
        var specialAspectRatios: List<SpecialAspectRatio>? = null

        reader.beginObject()
        // Each bit still set in mask makes the synthetic constructor use that parameter's default.
        var mask = -1
        // Example: for {"modelId":5,"capabilityWifi":true} the mask's low byte goes from 0xFF to
        // 0xFE to 0xDE, so the other six properties are defaulted.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes an unknown key together with its value, so extra keys are ignored
                    // instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws, naming both the property and the
                    // JSON key.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "modelId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    defaultAspectHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultAspectHeight", "defaultAspectRatioH", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    defaultAspectWidth = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultAspectWidth", "defaultAspectRatioW", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    hasAudio = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasAudio", "capabilityAudio", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    hasFisheye = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasFisheye", "capabilityFisheye", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    hasWifi = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasWifi", "capabilityWifi", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    // Its bit is cleared even when the value is null, so an explicit null
                    // overrides any default.
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    specialAspectRatios = listOfSpecialAspectRatioAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialAspectRatios", "specialAspectRatios", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // The signature is the eight properties plus an Int mask and the DefaultConstructorMarker,
        // which is the form Kotlin gives constructors with default arguments.
        val constructorRef = this.constructorRef ?: Model::class.java
            .getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, kotlin.collections.List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return constructorRef.newInstance(id, defaultAspectHeight, defaultAspectWidth, hasAudio,
            hasFisheye, hasWifi, displayName, specialAspectRatios, mask, null)
    }

    /**
     * Volatile so that a cached constructor is visible across threads; concurrent first reads only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Model>? = null

    override fun toJson(writer: JsonWriter, value: Model?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys match options, so fromJson can read back what this writes.
        writer.beginObject()
        writer.name("modelId")
        intAdapter.toJson(writer, value.id)

        writer.name("defaultAspectRatioH")
        intAdapter.toJson(writer, value.defaultAspectHeight)

        writer.name("defaultAspectRatioW")
        intAdapter.toJson(writer, value.defaultAspectWidth)

        writer.name("capabilityAudio")
        booleanAdapter.toJson(writer, value.hasAudio)

        writer.name("capabilityFisheye")
        booleanAdapter.toJson(writer, value.hasFisheye)

        writer.name("capabilityWifi")
        booleanAdapter.toJson(writer, value.hasWifi)

        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)

        writer.name("specialAspectRatios")
        listOfSpecialAspectRatioAdapter.toJson(writer, value.specialAspectRatios)
        writer.endObject()
    }
}
