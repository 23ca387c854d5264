/*
 * Converts VehicleJsonResponse to and from JSON with Moshi, handing the list and the nullable long
 * to adapters taken from the Moshi instance. Reading gathers both fields, records in a bit mask
 * which were present and calls the Kotlin default-arguments constructor, so absent keys get their
 * declared defaults. Writing always emits both keys.
 */
package com.meltelin.core_infra.vehicle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VehicleJsonResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleJsonResponse>() {
    /**
     * The index order here matches the when branches: 0 is detectedObjects and 1 is nextToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detectedObjects", "nextToken")

    private val listOfVehicleObjectAdapter: JsonAdapter<List<VehicleObject>> = moshi.adapter(Types.newParameterizedType(List::class.java, VehicleObject::class.java), emptySet(), "detectedObjects")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "nextToken")

    /**
     * The reflective constructor is looked up once and then reused, and Volatile makes the stored
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleJsonResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VehicleJsonResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleJsonResponse {
        var detectedObjects: List<VehicleObject>? = null
        var nextToken: Long? = null
        // Every bit starts set, which means use the default for every parameter. Each field that
        // is read clears its bit: reading only detectedObjects leaves -2, so nextToken falls back
        // to null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while a missing key keeps the default
                    // empty list.
                    detectedObjects = listOfVehicleObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detectedObjects", "detectedObjects", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nextToken = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The signature is the two fields, the mask int and the marker type that selects the
        // default-arguments constructor.
        val localConstructor: Constructor<VehicleJsonResponse> = this.constructorRef ?:
            VehicleJsonResponse::class.java.getDeclaredConstructor(List::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            detectedObjects,
            nextToken,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: VehicleJsonResponse?) {
        // Null values throw here, and wrapping the adapter with nullSafe handles them before this
        // point.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detectedObjects")
        listOfVehicleObjectAdapter.toJson(writer, value.detectedObjects)
        writer.name("nextToken")
        nullableLongAdapter.toJson(writer, value.nextToken)
        writer.endObject()
    }
}
