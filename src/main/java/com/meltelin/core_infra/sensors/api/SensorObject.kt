/*
 * Holds one sensor record, converts it into the app's VSensor model with a favorite flag supplied
 * by the caller, and lets it travel between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. The nullable doubles
 * and the nullable Boolean are each preceded by an Int presence flag (1 present, 0 absent), so
 * null values survive the round trip.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.models.sensors.VSensor

data class SensorObject(
    val deviceId: String,
    val cameraId: String?,
    val claimedAt: Long,
    val claimedSerialNumber: String,
    val isOnline: Boolean,
    val locationLabel: String?,
    val locationLat: Double?,
    val locationLon: Double?,
    val name: String?,
    val organizationId: String,
    val timezone: String?,
    val useCelsiusWhenDisplayingTemp: Boolean?,
    val usersToNotify: List<String>?,
) : Parcelable {

    /**
     * Fields are passed by position, so this order must match VSensor's constructor; isFavorite is
     * not stored on this object and goes last.
     */
    fun toVSensor(isFavorite: Boolean) =
        VSensor(
            deviceId,
            cameraId,
            claimedAt,
            claimedSerialNumber,
            isOnline,
            locationLabel,
            locationLat,
            locationLon,
            name,
            organizationId,
            timezone,
            useCelsiusWhenDisplayingTemp,
            usersToNotify,
            isFavorite
        )

    /**
     * A missing label becomes "" and missing coordinates become 0.0, so a sensor with no location
     * gives Location("", 0.0, 0.0), which is the same as a real point at 0,0.
     */
    val location get() = Location(this.locationLabel ?: "", this.locationLat ?: 0.0, this.locationLon ?: 0.0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(cameraId)
        parcel.writeLong(claimedAt)
        parcel.writeString(claimedSerialNumber)
        // Read back as readInt() != 0, so any nonzero value means online.
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(locationLabel)
        // For example, locationLat = 41.5 writes 1 and then 41.5, while null writes only 0; the
        // reader checks the flag before it reads a double.
        locationLat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(locationLat)
        } ?: run { parcel.writeInt(0) }
        locationLon?.let {
            parcel.writeInt(1)
            parcel.writeDouble(locationLon)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(name)
        parcel.writeString(organizationId)
        parcel.writeString(timezone)
        // Three states: null writes 0, true writes 1,1 and false writes 1,0.
        useCelsiusWhenDisplayingTemp?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (useCelsiusWhenDisplayingTemp) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeStringList(usersToNotify)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SensorObject> {
        override fun createFromParcel(parcel: Parcel): SensorObject {
            // The reads mirror writeToParcel step by step; the !! on deviceId, claimedSerialNumber
            // and organizationId throws if the parcel holds null in those slots.
            return SensorObject(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SensorObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensorObject> = Creator()
    }
}
