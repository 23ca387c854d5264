/*
 * Converts between VehicleObject and a JSON object using Moshi. The constructor resolves the
 * String, Double and Long sub-adapters once from the given Moshi instance, and every read and
 * write reuses them. Reading matches each key against a prebuilt options table and stores its
 * value in a nullable local. The object is built only after the whole JSON object has been
 * consumed, so keys may arrive in any order. Writing emits all seven keys in one fixed order.
 */
package com.meltelin.core_infra.vehicle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleObject>() {
    /**
     * Index positions here are the case numbers in fromJson. Reordering or inserting a name
     * without renumbering the branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("cameraId", "color", "colorConfidence", "location",
            "timeMsVehicleId", "timeSec", "vehicleType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cameraId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "colorConfidence")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "timeSec")

    /**
     * The 35 is only an initial buffer capacity. The resulting text is
     * GeneratedJsonAdapter(VehicleObject).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("VehicleObject").append(')')
    }

    /**
     * If a key appears twice, the later value wins, because each branch simply reassigns its
     * local. An explicit JSON null throws at once through unexpectedNull. A key that never appears
     * is detected only after endObject, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): VehicleObject {
        var cameraId: String? = null
        var color: String? = null
        var colorConfidence: Double? = null
        var location: String? = null
        var timeMsVehicleId: String? = null
        var timeSec: Long? = null
        var vehicleType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name yields -1. Both the name and its whole value, including any
                    // nested object or array, must be skipped to keep the reader positioned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
                        "cameraId", reader)
                1 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                        "color", reader)
                2 -> colorConfidence = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("colorConfidence", "colorConfidence", reader)
                3 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
                        "location", reader)
                4 -> timeMsVehicleId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeMsVehicleId", "timeMsVehicleId", reader)
                5 -> timeSec = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSec",
                        "timeSec", reader)
                6 -> vehicleType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("vehicleType", "vehicleType", reader)
            }
        }
        reader.endObject()
        // For example, a payload that lacks timeSec is read to the end and then fails here on
        // timeSec, even if every other field was present.
        return VehicleObject(
                cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                colorConfidence = colorConfidence ?: throw
                        Util.missingProperty("colorConfidence", "colorConfidence", reader),
                location = location ?: throw Util.missingProperty("location", "location", reader),
                timeMsVehicleId = timeMsVehicleId ?: throw
                        Util.missingProperty("timeMsVehicleId", "timeMsVehicleId", reader),
                timeSec = timeSec ?: throw Util.missingProperty("timeSec", "timeSec", reader),
                vehicleType = vehicleType ?: throw
                        Util.missingProperty("vehicleType", "vehicleType", reader)
                )
    }

    /**
     * Keys are written in the order cameraId through vehicleType, whatever the input order was.
     * They match the names in options, so output from this method reads back into equal values.
     */
    override fun toJson(writer: JsonWriter, value: VehicleObject?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("colorConfidence")
        doubleAdapter.toJson(writer, value.colorConfidence)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.name("timeMsVehicleId")
        stringAdapter.toJson(writer, value.timeMsVehicleId)
        writer.name("timeSec")
        longAdapter.toJson(writer, value.timeSec)
        writer.name("vehicleType")
        stringAdapter.toJson(writer, value.vehicleType)
        writer.endObject()
    }
}
