/*
 * Carries one user's sensor preferences between Android components as a Parcelable and converts
 * them to the domain model. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: device id, cache id, readings list, user id, then a presence flag
 * followed by the timestamp.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable

import com.meltelin.core_infra.sensors.model.VSensorUserPreferences

data class SensorUserPreferences(

    val deviceId: String,

    val cacheId: String,
    val selectedReadings: List<String>?,
    val userId: String,
    val favoritedAt: Long?
): Parcelable {

    /**
     * Each non-null assertion throws if that string was written as null, while the readings list
     * stays nullable.
     */
    constructor(parcel: Parcel): this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    // Converts to the domain model; missing readings become an empty list
    fun toModel(): VSensorUserPreferences {
        return VSensorUserPreferences(
            deviceId,
            cacheId,
            selectedReadings ?: emptyList(),
            userId,
            favoritedAt
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(cacheId)
        parcel.writeStringList(selectedReadings)
        parcel.writeString(userId)
        // A parcel has no null Long, so a 0/1 flag comes first; a null timestamp writes only 0,
        // and 1700 writes 1 then 1700.
        if (favoritedAt == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(favoritedAt)
        }
    }

    companion object CREATOR: Parcelable.Creator<SensorUserPreferences> {
        override fun createFromParcel(parcel: Parcel): SensorUserPreferences =
            SensorUserPreferences(parcel)

        override fun newArray(size: Int): Array<SensorUserPreferences?> = arrayOfNulls(size)
    }
}
