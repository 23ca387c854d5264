/*
 * Holds two optional lists, sensor devices and camera groups, and writes them into a Parcel by
 * hand. Each list is written as a presence int (1 or 0), followed, when present, by its size and
 * each element's own parcel data. Creator reads the same sequence back in the same order, so the
 * two methods must change together. A null list costs one int and comes back as null.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Sensor Device List Response
 *
 * @property sensorDevice An array of sensor devices.
 * @property cameraGroups An array of sensor camera groups
 *
 */
@JsonClass(generateAdapter = true)
public data class SensorDeviceListResponse constructor(
        public val sensorDevice: List<SensorObject>?,
        public val cameraGroups: List<SensorCameraGroup>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout per list is flag 1, size, then the elements; for example, two devices give 1, 2,
        // device, device, while a null list gives just 0.
        if (sensorDevice != null) {
            parcel.writeInt(1)
            parcel.writeInt(sensorDevice.size)
            for (sensorDevice in sensorDevice) {
                sensorDevice.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (cameraGroups != null) {
            parcel.writeInt(1)
            parcel.writeInt(cameraGroups.size)
            for (cameraGroup in cameraGroups) {
                cameraGroup.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    public class Creator : Parcelable.Creator<SensorDeviceListResponse> {
        override fun createFromParcel(parcel: Parcel): SensorDeviceListResponse {
            var sensorDevice : ArrayList<SensorObject>? = null
            var cameraGroups : ArrayList<SensorCameraGroup>? = null
            if (parcel.readInt() != 0 ) {
                val sizeSensorDevice = parcel.readInt()
                sensorDevice = ArrayList(sizeSensorDevice)
                // Counts down from the size to 1, so the loop runs exactly size times and not at
                // all for an empty list.
                for (index in sizeSensorDevice downTo 1) {
                    sensorDevice.add(SensorObject.CREATOR.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0 ) {
                val sizeCameraGroups = parcel.readInt()
                cameraGroups = ArrayList(sizeCameraGroups)
                for (index in sizeCameraGroups downTo 1) {
                    // Camera groups are rebuilt through the parcelize-provided creator, while
                    // devices use SensorObject.CREATOR directly.
                    cameraGroups.add(parcelableCreator<SensorCameraGroup>().createFromParcel(parcel))
                }
            }
            return SensorDeviceListResponse(sensorDevice, cameraGroups)
        }

        override fun newArray(size: Int): Array<SensorDeviceListResponse?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensorDeviceListResponse> = Creator()
    }
}
