package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus

/**
 * Wrapper Class for initializing incoming Camera devices.
 *
 * @property cameraId String representation of ID received from backend
 * @property cameras Parsed list of received cameras
 * @property cameraStatus Parsed list of received cameraStatuses
 * @property cameraGroups Parsed list of received cameraGroup
 */
@JsonClass(generateAdapter = true)
data class InitializeDeviceResponseModel(
    @Json(name = "cameraId") val cameraId: String,
    @Json(name = "cameras") val cameras: List<Camera>,
    @Json(name = "cameraStatus") val cameraStatus: List<CameraStatus>,
    @Json(name = "cameraGroups") val cameraGroups: List<CameraGroup>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel exactly: id, then each list as a count followed by
     * its elements. Changing the order or a field on one side only misreads every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(cameraId)

        // Manually write out list of cameras
        val camerasSize = cameras.size
        // The count goes before the elements so the reader knows how many to read. An empty list
        // writes only the 0.
        writeInt(camerasSize)
        cameras.forEach { camera -> camera.writeToParcel(parcel, 0) }

        // Manually write out list of cameraStatus
        val cameraStatusSize = cameraStatus.size
        writeInt(cameraStatusSize)
        cameraStatus.forEach { status -> status.writeToParcel(parcel, 0) }

        // Manually write out list of cameraGroups
        val cameraGroupSize = cameraGroups.size
        writeInt(cameraGroupSize)
        cameraGroups.forEach { group -> group.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InitializeDeviceResponseModel> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                val cameraId = readString()

                // Manually read in list of cameras
                val camerasSize = readInt()
                // Each element's CREATOR must consume exactly what its writeToParcel wrote, or the
                // next count is read from the wrong position.
                val cameras = mutableListOf<Camera>()
                for (i in 0 until camerasSize) {
                    cameras.add(Camera.CREATOR.createFromParcel(parcel))
                }

                // Manually read in list of cameraStatus
                val cameraStatusSize = readInt()
                val cameraStatus = mutableListOf<CameraStatus>()
                for (i in 0 until cameraStatusSize) {
                    cameraStatus.add(CameraStatus.CREATOR.createFromParcel(parcel))
                }

                // Manually read in list of cameraGroups
                val cameraGroupSize = readInt()
                val cameraGroups = mutableListOf<CameraGroup>()
                for (i in 0 until cameraGroupSize) {
                    cameraGroups.add(CameraGroup.CREATOR.createFromParcel(parcel))
                }

                // cameraId!! throws NullPointerException if the parcel held a null string at that
                // position.
                InitializeDeviceResponseModel(
                    cameraId!!,
                    cameras,
                    cameraStatus,
                    cameraGroups)
            }

            override fun newArray(size: Int): Array<InitializeDeviceResponseModel?> =
                Array(size) { null }
        }
    }
}
