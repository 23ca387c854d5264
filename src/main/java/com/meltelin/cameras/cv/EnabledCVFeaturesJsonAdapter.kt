/*
 * Reads and writes EnabledCVFeatures as a JSON object holding one list of CameraConfigParam.
 * fromJson parses the list with an adapter obtained from Moshi and records in a bit mask whether
 * the key appeared. It then calls, through reflection, the Kotlin constructor that handles default
 * arguments, so a missing key yields the empty-list default. toJson always writes the list field.
 */
package com.meltelin.cameras.cv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnabledCVFeaturesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EnabledCVFeatures>() {
    private val options = JsonReader.Options.of(
        "cameraConfigParams",
    )

    private val listOfCameraConfigParamAdapter =
        moshi.adapter<List<CameraConfigParam>>(
            Types.newParameterizedType(
                List::class.java,
                CameraConfigParam::class.java,
            ),
            emptySet(),
            "cameraConfigParams"
        )

    /**
     * The constructor is looked up once and then cached; Volatile makes the stored reference
     * visible to other threads, and concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<EnabledCVFeatures>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EnabledCVFeatures)"

    override fun fromJson(reader: JsonReader): EnabledCVFeatures {
        // A set bit tells the synthetic constructor to use the default value
        var mask = -1

        var cameraConfigParams: List<CameraConfigParam>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cameraConfigParams = listOfCameraConfigParamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cameraConfigParams", "cameraConfigParams", reader)
                    // Clearing bit 0 marks the first constructor parameter as supplied; for
                    // example, -1 (all bits set) becomes -2, so the default is used only when the
                    // key is absent.
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup signature is the list, the int mask, and the marker type that Kotlin adds to
        // constructors that take default arguments.
        val localConstructor: Constructor<EnabledCVFeatures> = constructorRef ?:
        EnabledCVFeatures::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

        // When the key was absent, null is passed for the list, and the still-set bit makes the
        // constructor substitute the default instead.
        return localConstructor.newInstance(
            cameraConfigParams,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: EnabledCVFeatures?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraConfigParams")
        listOfCameraConfigParamAdapter.toJson(writer, value.cameraConfigParams)
        writer.endObject()
    }
}
