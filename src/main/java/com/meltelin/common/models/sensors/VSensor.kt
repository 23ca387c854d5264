/*
 * Holds one sensor's identity, location, naming and notification data and passes it between
 * Android components as a Parcelable. Two time zone views are built once from the optional
 * timezone string, with GMT as the default. writeToParcel and Creator.createFromParcel must handle
 * fields in exactly the same order, and each nullable number or boolean is preceded by a presence
 * flag.
 */
package com.meltelin.common.models.sensors

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.R
import com.meltelin.common.models.cameras.Location
import org.threeten.bp.ZoneId
import java.util.TimeZone

data class VSensor(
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
    val isFavorite: Boolean,
) : Parcelable {

    /**
     * Computed at construction and not part of equals or the copy parameters. An unknown id falls
     * back to GMT here, while ZoneId.of below throws for an id it cannot parse or find.
     */
    val timeZone: TimeZone = TimeZone.getTimeZone(timezone ?: "GMT")

    val zoneId: ZoneId = ZoneId.of(timezone ?: "GMT")

    fun getNameOrUnnamed(context: Context): String {
        return name ?: context.getString(R.string.unnamed_sensor)
    }

    /**
     * The isOnline argument shadows the property, so the caller's value, not the sensor's, decides
     * whether the offline format is used.
     */
    fun getNameOrUnnamed(context: Context, isOnline: Boolean): String {
        val sensorName = getNameOrUnnamed(context)

        return when (isOnline) {
            true -> sensorName
            false -> context.getString(R.string.x_offline, sensorName)
        }
    }

    /**
     * Built fresh on each access; a missing label becomes an empty string and missing coordinates
     * become 0.0.
     */
    val location: Location get() {
        return Location(locationLabel ?: "", locationLat ?: 0.0, locationLon ?: 0.0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(cameraId)
        parcel.writeLong(claimedAt)
        parcel.writeString(claimedSerialNumber)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(locationLabel)
        // The presence flag comes first: a null locationLat writes only 0, and the reader sees 0
        // and returns null without reading a double.
        if (locationLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(locationLat)
        } else {
            parcel.writeInt(0)
        }
        if (locationLon != null) {
            parcel.writeInt(1)
            parcel.writeDouble(locationLon)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(organizationId)
        parcel.writeString(timezone)
        // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
        if (useCelsiusWhenDisplayingTemp != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (useCelsiusWhenDisplayingTemp) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(usersToNotify)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VSensor> {
        override fun createFromParcel(parcel: Parcel): VSensor {
            // Reads in writeToParcel's order; the three !! fields throw if null was written for
            // them.
            return VSensor(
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
                parcel.createStringArrayList(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VSensor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VSensor> = Creator()
    }
}
