/*
 * Converts InitializeDeviceResponseModel to and from a JSON object keyed cameraId, cameras,
 * cameraStatus and cameraGroups. The Moshi instance supplies one string adapter and three list
 * adapters at construction, and reading and writing route each key's value through the same
 * adapter. Reading matches keys by their position in options, keeps the last value when a key
 * repeats and skips unknown keys. The model is built only after the object closes, and writing
 * emits the four keys in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus

class InitializeDeviceResponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<InitializeDeviceResponseModel>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cameraId",
            "cameras",
            "cameraStatus",
            "cameraGroups")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cameraId")

    private val listOfCameraAdapter: JsonAdapter<List<Camera>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Camera::class.java),
            emptySet(), "cameras")

    private val listOfCameraStatusAdapter: JsonAdapter<List<CameraStatus>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CameraStatus::class.java),
            emptySet(), "cameraStatus")

    private val listOfCameraGroupAdapter: JsonAdapter<List<CameraGroup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CameraGroup::class.java),
            emptySet(), "cameraGroups")

    /**
     * The capacity 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("InitializeDeviceResponseModel").append(')') }

    override fun fromJson(reader: JsonReader): InitializeDeviceResponseModel? {
        var cameraId: String? = null
        var cameras: List<Camera>? = null
        var cameraStatus: List<CameraStatus>? = null
        var cameraGroups: List<CameraGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null, for example "cameraId": null, throws
                // here, and this is reported differently from a key that is absent.
                0 -> cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
                1 -> cameras = listOfCameraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameras", "cameras", reader)
                2 -> cameraStatus = listOfCameraStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraStatus", "cameraStatus", reader)
                3 -> cameraGroups = listOfCameraGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraGroups", "cameraGroups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For an unrecognised key such as "extra": {...}, both the name and its whole
                    // value, nested contents included, are consumed so the loop resumes at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, so missingProperty is thrown;
        // all four keys are required.
        return InitializeDeviceResponseModel(
                cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader),
                cameras = cameras ?: throw Util.missingProperty("cameras", "cameras", reader),
                cameraStatus = cameraStatus ?: throw Util.missingProperty("cameraStatus",
                        "cameraStatus", reader),
                cameraGroups = cameraGroups ?: throw Util.missingProperty("cameraGroups",
                        "cameraGroups", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InitializeDeviceResponseModel?) {
        // Null is rejected instead of being written as JSON null; callers who need that must wrap
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("cameras")
        listOfCameraAdapter.toJson(writer, value.cameras)
        writer.name("cameraStatus")
        listOfCameraStatusAdapter.toJson(writer, value.cameraStatus)
        writer.name("cameraGroups")
        listOfCameraGroupAdapter.toJson(writer, value.cameraGroups)
        writer.endObject()
    }
}
